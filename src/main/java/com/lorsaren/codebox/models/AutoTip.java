package com.lorsaren.codebox.models;

/**
 * An automatic tip of the tip dashboard. No field of it is read.
 */
public class AutoTip {
}

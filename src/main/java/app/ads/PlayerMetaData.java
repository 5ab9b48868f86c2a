package app.ads;

/**
 * Player data handed to the ad manager.
 */
public final class PlayerMetaData {
}

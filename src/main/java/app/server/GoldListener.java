/*
 * Receives the values GoldHelper computes: total gold, total tips and the game key.
 */
package app.server;

public interface GoldListener {
    void onGoldChanged(int _newGold);
    void onTotalChanged(int _newTotal);
    void onTipChanged(int _newTip);
}

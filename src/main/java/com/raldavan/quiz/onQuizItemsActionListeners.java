/*
 * Callback through which the adapter reports score changes as signed point deltas.
 */
package com.raldavan.quiz;

public interface onQuizItemsActionListeners {

    void getQuizCurrectAnswer(int points);
}

/*
 * Holds the progress counter and stop flag that ProgressRunnable reads and changes.
 */
package com.bradador.badminton.utils;

/**
 * Description: Util
 */
public class ProgressGenerator {

    public interface OnCompleteListener {
    }
    int mProgress;
    Boolean isStop = false;
    /**
     * Random delay of 0 to 999 ms between steps.
     */
    final int generateDelay() {
        return RandomUtil.nextInt(1000);
    }

}

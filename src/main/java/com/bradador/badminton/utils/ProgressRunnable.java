/*
 * Moves a ProcessButton's progress forward by one per run and posts itself again on the handler
 * after a random delay from the generator. It loops until the generator's isStop is set, and the
 * next run then exits without posting again.
 */
package com.bradador.badminton.utils;

import android.os.Handler;

import com.dd.processbutton.ProcessButton;

/**
 * Description: Util
 */
 class ProgressRunnable implements Runnable {
    Handler handler;
    ProcessButton button;
    ProgressGenerator generator;

    public ProgressRunnable(Handler handler,ProcessButton button,ProgressGenerator generator){
        this.handler = handler;
        this.button = button;
        this.generator = generator;
    }

    @Override
    public void run() {
        if (generator.isStop)
            return;
        generator.mProgress += 1;
        button.setProgress(generator.mProgress);
        // When the count reaches 99 it resets to 1, so the button never completes: going from 98,
        // the button shows 99, the count resets to 1 and the next run shows 2.
        if (generator.mProgress < 99) {
            handler.postDelayed(this, generator.generateDelay());
        } else {
            generator.mProgress = 1;
            handler.postDelayed(this, generator.generateDelay());
        }
    }
}

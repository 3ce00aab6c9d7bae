package com.bradador.badminton.utils;

import android.widget.Toast;

class ToastUtils$1 implements Runnable {

    Toast toast;

    @Override
    public void run() {
        // toast must be assigned before run, or this throws NullPointerException.
        toast.cancel();
    }
}

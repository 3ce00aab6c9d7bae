package com.bradador.badminton.activity.TrainRN;

import static com.bradador.badminton.activity.wushu.EventsTesting.shows;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.libreacthotfix.preloader.ReactPreLoader;
import com.bradador.standin.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The training module (home tile 培训): a React Native screen that gets the user's token, id and module. */
@RunWith(StandInTestRunner.class)
public class TrainRNTest {

    @Test
    public void trainingScreenStartsWithItsExtras() {
        Accounts.User u = signIn();
        // the home screen preloads the component without options first (HomeActivity.onCreate)
        ReactPreLoader.init(start(com.bradador.badminton.activity.wushu.BasketBallActivity.class), "badminton", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainRNActivity.class);
        Bundle extras = new Bundle();
        extras.putString("token", "tok-" + u.id);
        extras.putString("userid", String.valueOf(u.id));
        extras.putString("agencyid", "7");
        extras.putString("module", "train");
        intent.putExtras(extras);
        TrainRNActivity screen = start(TrainRNActivity.class, intent);
        assertTrue(ReactPreLoader.getRootView("badminton") != null);
        assertTrue(shows(screen, "React Native: badminton"));
        assertTrue(shows(screen, "module = train"));
        assertTrue(shows(screen, "userid = " + u.id));
        assertTrue(shows(screen, "token = tok-" + u.id));
    }
}

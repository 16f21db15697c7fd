import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

//One test a job, with the game started the way the phone starts it, keys as in PujaCanvas's comment
public class PujaTest
{
    static final int UP = -1, DOWN = -2, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    MyMidlet midlet;
    PujaCanvas game;

    //Starts MyMidlet in MicroEmulator without a window
    void start()
    {
        Headless.main(new String[]{"--usesystemclassloader", "MyMidlet"});
        midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.gameCanvas;
    }

    void startToMenu() throws InterruptedException
    {
        start();
        waitFor("the menu after the intro", () -> game.screenState == 0);
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    //Presses the keys on the event thread, between two frames, as the phone does;
    //returns what the probe reads before the first key and after each key
    int[] press(IntSupplier probe, int... keyCodes) throws InterruptedException
    {
        int[] readings = new int[keyCodes.length + 1];
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() ->
        {
            readings[0] = probe.getAsInt();
            for (int i = 0; i < keyCodes.length; i++)
            {
                game.keyPressed(keyCodes[i]);
                readings[i + 1] = probe.getAsInt();
            }
            done.countDown();
        });
        assertTrue("keys not taken", done.await(10, TimeUnit.SECONDS));
        return readings;
    }

    void press(int... keyCodes) throws InterruptedException
    {
        press(() -> 0, keyCodes);
    }

    //The phone hides the game behind another screen, such as a call, then shows it again
    void hideAndShow() throws InterruptedException
    {
        Display display = Display.getDisplay(midlet);
        display.setCurrent(new Form("Call"));
        waitFor("the game hidden", () -> game.timer == null && display.getCurrent() != game);
        display.setCurrent(game);
        waitFor("the game shown", () -> display.getCurrent() == game);
    }

    static boolean playing(Player player)
    {
        return player != null && player.getState() == Player.STARTED;
    }

    @Test
    public void startLoadsImagesPlaysTitleMusicAndShowsTheGame() throws Exception
    {
        start();
        assertNotNull(midlet.laxmiImage);
        assertNotNull(game.menuImage);
        assertTrue(playing(midlet.startingPlayer));
        assertNull("startApp stops the loading tick", midlet.timer);
        waitFor("the game on screen", () -> Display.getDisplay(midlet).getCurrent() == game);
        assertEquals(-1, game.screenState);
    }

    @Test
    public void pausedScreenKeysResumeAndQuitWithSoundOff() throws Exception
    {
        startToMenu();
        press(UP, UP, SELECT, SELECT, DOWN, SELECT, UP, SELECT);
        assertEquals(0, game.soundOn);
        assertEquals(1, game.screenState);

        hideAndShow();
        assertTrue(game.paused);
        assertNull(game.timer);

        press(LEFT_SOFT);
        assertFalse(game.paused);
        int stickX = game.dropStickX;
        waitFor("the animation going on", () -> game.timer != null && game.dropStickX < stickX);

        hideAndShow();
        press(RIGHT_SOFT);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}

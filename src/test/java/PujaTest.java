/*
 * Runs the game end to end in MicroEmulator without a window, one test per behaviour, and reads
 * the state of MyMidlet and PujaCanvas straight from their fields. Each test waits by polling a
 * condition and feeds keys on the display's event thread, so a key never lands in the middle of a
 * frame. Hiding swaps a Form in front of the game and showing puts the game back; the tests expect
 * this to stop the timer and, on the puja screen, to pause.
 */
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
    /**
     * Key codes the tests pass to keyPressed; the tests assert that UP and DOWN move the menu,
     * SELECT enters, RIGHT_SOFT restarts and LEFT_SOFT goes back or resumes.
     */
    static final int UP = -1, DOWN = -2, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    MyMidlet midlet;
    PujaCanvas game;

    //Starts MyMidlet in MicroEmulator without a window
    void start()
    {
        // start() relies on Headless.main returning once the MIDlet is running, so the bridge can
        // hand back the live instance.
        Headless.main(new String[]{"--usesystemclassloader", "MyMidlet"});
        midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.gameCanvas;
    }

    void startToMenu() throws InterruptedException
    {
        start();
        // screenState -1 is the intro and 0 is the menu, as introGoesToTheMenuByItself asserts.
        waitFor("the menu after the intro", () -> game.screenState == 0);
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException
    {
        // The condition is checked before any sleep, so a condition that is already true returns
        // at once; otherwise it is polled every 20 ms for up to 30 seconds.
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
        // Slot 0 is read before any key and slot i+1 after key i, so five keys give six readings.
        int[] readings = new int[keyCodes.length + 1];
        CountDownLatch done = new CountDownLatch(1);
        // callSerially queues the block behind pending paints, and the latch lets the test thread
        // wait for it to finish.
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
        // If the block never runs or throws before countDown, this fails after 10 seconds.
        assertTrue("keys not taken", done.await(10, TimeUnit.SECONDS));
        return readings;
    }

    void press(int... keyCodes) throws InterruptedException
    {
        // The probe's readings are thrown away.
        press(() -> 0, keyCodes);
    }

    //The phone hides the game behind another screen, such as a call
    void hide() throws InterruptedException
    {
        Display display = Display.getDisplay(midlet);
        display.setCurrent(new Form("Call"));
        // The timer being null shows that the game noticed it was hidden, not only that the Form
        // is on screen.
        waitFor("the game hidden", () -> game.timer == null && display.getCurrent() != game);
    }

    void show() throws InterruptedException
    {
        Display display = Display.getDisplay(midlet);
        display.setCurrent(game);
        waitFor("the game shown", () -> display.getCurrent() == game);
    }

    void hideAndShow() throws InterruptedException
    {
        hide();
        show();
    }

    //After the right soft key: the music started over, alone; then the left soft key goes back to the title music
    void musicStartsOverThenBackToTheMenu(Player old) throws InterruptedException
    {
        // Compared by identity: the music counts as started over only when a new Player object is
        // playing.
        waitFor("the music started over", () -> game.backgroundPlayer != old && playing(game.backgroundPlayer));
        assertFalse("the old music stopped", playing(old));
        press(LEFT_SOFT);
        assertEquals(0, game.screenState);
        assertFalse(playing(game.backgroundPlayer));
        assertTrue(playing(midlet.startingPlayer));
    }

    static boolean playing(Player player)
    {
        // A null player counts as not playing, so the checks also hold when sound is off and no
        // player was made.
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
    }

    @Test
    public void introGoesToTheMenuByItself() throws Exception
    {
        start();
        assertEquals(-1, game.screenState);
        waitFor("the menu", () -> game.screenState == 0);
        assertTrue(game.introTicks >= 40);
    }

    @Test
    public void menuWrapsBothWays() throws Exception
    {
        startToMenu();
        int[] selection = press(() -> game.menuSelection, DOWN, DOWN, DOWN, DOWN, UP);
        // From 3, DOWN wraps to 0, and UP from 0 wraps back to 3.
        assertArrayEquals(new int[]{0, 1, 2, 3, 0, 3}, selection);
    }

    @Test
    public void kathaScrollsByItselfAndByKeysRestartsAndGoesBack() throws Exception
    {
        startToMenu();
        press(SELECT);
        assertEquals(2, game.screenState);
        // The story starts at 193 and scrolls by lowering kathaScrollY.
        waitFor("the story to scroll", () -> game.kathaScrollY < 193);
        assertTrue(playing(game.backgroundPlayer));
        assertFalse(playing(midlet.startingPlayer));

        int[] y = press(() -> game.kathaScrollY, UP, DOWN, DOWN, DOWN);
        // UP moves the story by 15, and the next DOWN undoes it.
        assertEquals(y[0] - 15, y[1]);
        assertEquals(y[0], y[2]);
        // The last two DOWNs stay clamped at 193.
        assertEquals("never past the top", 193, y[4]);

        waitFor("the story to scroll", () -> game.kathaScrollY < 193);
        Player story = game.backgroundPlayer;
        // RIGHT_SOFT puts the story back at 193 within the same key press.
        assertEquals(193, press(() -> game.kathaScrollY, RIGHT_SOFT)[1]);

        musicStartsOverThenBackToTheMenu(story);
    }

    @Test
    public void pujaRunsTheRitualRestartsAndGoesBack() throws Exception
    {
        startToMenu();
        // Menu item 1 opens the puja, which is screenState 1.
        press(DOWN, SELECT);
        assertEquals(1, game.screenState);
        waitFor("the bell rung and back", () -> game.bellLanded);
        assertTrue(game.stick1Landed && game.stick2Landed && game.ghantiHung);
        int thali = game.thaliIndex;
        waitFor("the plate circling", () -> game.thaliIndex != thali);
        Player music = game.backgroundPlayer;
        assertTrue(playing(music));

        press(RIGHT_SOFT);
        // RIGHT_SOFT clears every ritual flag at once, before the next frame sets them again.
        assertFalse(game.stick1Landed || game.stick2Landed || game.ghantiHung || game.bellLanded || game.thaliPlaced);
        waitFor("the first lamp lit again", () -> game.stick1Landed);
        musicStartsOverThenBackToTheMenu(music);
    }

    @Test
    public void optionsTurnSoundOffAndOn() throws Exception
    {
        startToMenu();
        // Two UPs from item 0 wrap to item 2, which opens the options (screenState 3).
        press(UP, UP, SELECT);
        assertEquals(3, game.screenState);
        Player title = midlet.startingPlayer;

        press(SELECT);
        assertEquals(0, game.soundOn);
        assertFalse(playing(title));
        press(SELECT);
        assertEquals(1, game.soundOn);
        // Turning sound back on makes a fresh title Player instead of restarting the old one.
        assertNotSame(title, midlet.startingPlayer);
        assertTrue(playing(midlet.startingPlayer));

        press(SELECT, DOWN, SELECT);
        assertEquals(0, game.screenState);
        // menuSelection is still 2 from entering the options, so UP lands on item 1, the puja.
        press(UP, SELECT);
        waitFor("the puja drawn", () -> game.pujaSoundStarted);
        assertNull("no music with sound off", game.backgroundPlayer);
        assertFalse(playing(midlet.startingPlayer));
    }

    @Test
    public void exitStopsMusicAndLoopAndClosesTheMidlet() throws Exception
    {
        startToMenu();
        // Item 3, reached by a single UP from 0, is exit.
        press(UP, SELECT);
        assertFalse(playing(midlet.startingPlayer));
        assertNull(game.timer);
        // After exit, the bridge no longer returns this MIDlet.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void hiddenGameStopsAndResumesByItselfWithSoundOn() throws Exception
    {
        startToMenu();
        // On the menu, showing the game again resumes it without a key.
        hideAndShow();
        assertFalse(game.paused);
        waitFor("the menu loop and music back", () -> game.timer != null && playing(midlet.startingPlayer));

        press(DOWN, SELECT);
        waitFor("the puja music", () -> playing(game.backgroundPlayer));
        hide();
        assertTrue(game.paused);
        assertFalse(playing(game.backgroundPlayer));
        show();
        waitFor("the game resumed", () -> !game.paused && game.timer != null && playing(game.backgroundPlayer));
    }

    @Test
    public void pausedScreenKeysResumeAndQuitWithSoundOff() throws Exception
    {
        startToMenu();
        // Turns sound off, goes back to the menu and opens the puja in a single key batch.
        press(UP, UP, SELECT, SELECT, DOWN, SELECT, UP, SELECT);
        assertEquals(0, game.soundOn);
        assertEquals(1, game.screenState);

        hideAndShow();
        // With sound off, the puja stays paused with no timer until a key is pressed.
        assertTrue(game.paused);
        assertNull(game.timer);

        press(LEFT_SOFT);
        assertFalse(game.paused);
        int stickX = game.dropStickX;
        // dropStickX falls while the animation runs, so a lower value shows that the loop
        // restarted.
        waitFor("the animation going on", () -> game.timer != null && game.dropStickX < stickX);

        hideAndShow();
        // On the paused screen, RIGHT_SOFT quits the MIDlet.
        press(RIGHT_SOFT);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}

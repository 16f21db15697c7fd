import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

//One test a job, with the game started the way the phone starts it, keys as in PujaCanvas's comment
public class PujaTest
{
    MyMidlet midlet;
    PujaCanvas game;

    //Starts MyMidlet in MicroEmulator without a window
    void start()
    {
        Headless.main(new String[]{"--usesystemclassloader", "MyMidlet"});
        midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.gameCanvas;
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
}

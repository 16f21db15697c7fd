/*
 * Loads the images and a looping MIDI tune when constructed, starts a timer, and builds the
 * PujaCanvas with this midlet. The canvas and timer tasks read the shared tick counter and images
 * from this object. startApp cancels this timer and shows the canvas. destroyApp and quit stop the
 * canvas's own timer, and quit then ends the MIDlet.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class MyMidlet extends MIDlet {
    Image laxmiImage;
    Image msboarderImage;
    Image titleImage;
    Image coinImage;
    Image cointhaliImage;
    Image handyImage;
    Image backgroundImage;
    Player startingPlayer;
        
    int tick;
    Timer timer;
    Display display;
    PujaCanvas gameCanvas;
  
    public MyMidlet() {
        // All loads share one try, so a failed load leaves that image and every later one null.
        try {
            laxmiImage = Image.createImage("/laxmi.png");
            backgroundImage = Image.createImage("/background.png");
            titleImage = Image.createImage("/title.png");
            coinImage = Image.createImage("/coin.png");
            cointhaliImage = Image.createImage("/cointhali.png");
            handyImage = Image.createImage("/handy.png");
            msboarderImage = Image.createImage("/msboarder.png");
        } catch (Exception e) {
            System.out.println("Images not loaded in MyMidlet");
        }
        
        try {
            // The player is realized and prefetched before start so the tune can begin promptly. A
            // loop count of -1 repeats it indefinitely. On failure this only logs, and
            // startingPlayer may stay null.
            startingPlayer = Manager.createPlayer(getClass().getResourceAsStream("/starting.mid"), "audio/midi");
            startingPlayer.realize();
            startingPlayer.prefetch();
            startingPlayer.setLoopCount(-1);
            startingPlayer.start();
        } catch (Exception e) {
            System.out.println( "MediaException in starting sound ==>"+e);
        }
        
        tick = 0;
        timer = new Timer();
        // The first run is immediate, then one run every 120 ms, until startApp cancels the timer.
        timer.schedule(new GameTickTask(this), 0, 120); // 120 milliseconds tick
        gameCanvas = new PujaCanvas(this);  //Construct GameCanvas object.
    }
    
    //Release references to all loaded images
    public void releaseImages() {
        // Clearing these references lets the images be reclaimed once nothing else holds them.
        if(laxmiImage != null) {
            laxmiImage = null;
        }
        if(backgroundImage != null) {
            backgroundImage = null;
        }
        if(titleImage != null) {
            titleImage = null;
        }
       
        if(coinImage != null) {
            coinImage = null;
        }
       
        if(cointhaliImage != null) {
            cointhaliImage = null;
        }
       
        if(handyImage != null) {
            handyImage = null;
        }
       
        if(msboarderImage != null) {
            msboarderImage = null;
        }
    }
    public void startApp() {
        // Nulling after cancel means a later startApp call skips the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        display = Display.getDisplay(this);      //Set GameCanvas as the current display 
        display.setCurrent(gameCanvas);
    }
  
    public void pauseApp() {}
    public void destroyApp(boolean unconditional) {
        // The reference is cleared so a repeated call does not stop the timer again.
        if (gameCanvas.timer!=null)    {
            gameCanvas.stopTimer();
            gameCanvas.timer = null;
        }
    }
    void quit() {
        // Any exception here is ignored, so notifyDestroyed is always reached.
        try {
	        destroyApp(false);
	        gameCanvas.stopTimer();
        } catch (Exception e) {
        }
        notifyDestroyed();
    }
}

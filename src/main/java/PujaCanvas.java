/*
 * Runs one full-screen Nokia canvas with five screens: a falling-coin intro, a four-entry menu, an
 * animated puja scene, a scrolling katha text and a sound option screen. screenState selects which
 * draw method paint runs, and keyPressed changes that state, so each screen's behaviour is split
 * between its draw method and its key branches. startTimer schedules a GameTimerTask for this
 * canvas every 100 ms, and frameCount, shared by all screens, picks animation frames by modulo.
 * The puja, katha and option draw methods first clear image fields used by other screens and then
 * reload any of their own that are null. hideNotify and showNotify stop and resume the timer and
 * music when the canvas is hidden and shown.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class PujaCanvas extends FullCanvas
{
    //application images
    Image menuImage,kathaImage,pujaImage,optionImage,exitImage,gateImage,panditImage,shriyantraImage,peopleImage,thaliImage,agarbatiImage,standImage,stickImage;
    /**
     * Bell frames: index 2 is the still pose used while the bell rests, rises and comes down, and
     * drawGhanti alternates 0, 2 and 1 during the swing.
     */
    Image[] ghantiImages = new Image[3];
    /**
     * Three chakra frames, cycled in drawPuja by frameCount % 9 so each one shows for three
     * paints.
     */
    Image[] chakraImages = new Image[3];
    /**
     * Two flame frames for the moving sticks, swapped every two paints by frameCount % 4.
     */
    Image[] flameImages = new Image[2];
    Image[] batiFlameImages = new Image[3];
    /**
     * Strip tiled every 39 px along the top and bottom of the katha screen and shifted by
     * borderScroll each paint.
     */
    Image boarderImage;
    /**
     * Twelve katha text chunks. drawKatha loads each one only while kathaScrollY is inside that
     * chunk's range and drops older chunks as newer ones load.
     */
    Image text1Image,text2Image,text3Image,text4Image,text5Image,text6Image,text7Image,text8Image,text9Image,text10Image,text11Image,text12Image;
    /**
     * Footer images shared by the puja and katha screens: back on the left and restart on the
     * right, the same sides whose soft keys (-6 and -7) return to the menu and restart.
     */
    Image pujaBackImage,restartImage,pujaBoarderImage;
    /**
     * Option screen images. The on/off switch comes in a highlighted and an unselected variant,
     * and drawOptions picks one from optionSelection.
     */
    Image soundScreenImage,soundImage,onImage,offImage,offUnselectedImage,backImage,onUnselectedImage;
     
       
    //media resources
    Player backgroundPlayer;
    boolean ready;
    
    
    // Declare some basic things.
    int menuSelection = 0;
    /**
     * -1 is the intro with the falling coin, 0 the main menu, 1 the puja, 2 the katha and 3 the
     * options. reset sets -1, and paint moves to 0 after 40 paints.
     */
    int screenState = -1;
    /**
     * Owning MIDlet. It also holds the background tile, the intro images and startingPlayer, which
     * plays as the menu music.
     */
    MyMidlet midlet;

    //Paused Screen
    boolean paused;

    //Option Screen
    int soundOn = 1; //1 means sound on 0 means sound off
    int optionSelection = 0; //0 selects the sound toggle, 1 selects back



    //Puja Screen
    int stick1X,stick1Y,stick2X,stick2Y;
    /**
     * Bell position. 56,168 is its rest spot, the same point where drawPuja draws the still bell
     * while ghantiHung is false.
     */
    int ghantiX = 56,ghantiY = 168;
    /**
     * The first stick starts at x 178, just past the 176 px width that every background fill
     * covers, and slides left 2 px per frame.
     */
    int dropStickX = 178,dropStickY = 180;
    /**
     * The second stick starts 40 px higher and moves only after the first stick has stopped.
     */
    int swingStickX = 178,swingStickY = 140;

    /**
     * Parallel coordinate lists for the nine points the thali cycles through once the bell is back
     * down. thaliIndex selects the pair.
     */
    int[] thaliXs,thaliYs;int thaliIndex;
    int ghantiTicks = 0; //Counts the frames the ghanti has been shaking
    
    /**
     * One-way progress flags for the puja sequence: each stick landed, the thali left its rest
     * spot, the bell was taken up, and the bell came back down. Only the menu select and the
     * restart key set them back to false.
     */
    boolean stick1Landed,stick2Landed,thaliPlaced,ghantiHung,bellLanded;
    /**
     * Each flag is set once its screen's music has been started, so the draw method starts music
     * on the first frame only. Clearing a flag makes the next frame rebuild the player.
     */
    boolean kathaSoundStarted,pujaSoundStarted;
    /**
     * Obtained from the first Graphics that paint receives and reused for the flipped and rotated
     * draws.
     */
    DirectGraphics directGraphics;
    //Katha Screen
    int kathaScrollY = 193;
    /**
     * Horizontal offset of the katha border strips. It runs from 0 to 176 and advances 4 px per
     * paint.
     */
    int borderScroll = 0;
    /**
     * frameCount counts every paint and feeds all the modulo animations. kathaTick cycles 1, 2, 0
     * to slow the automatic scroll.
     */
    int frameCount,kathaTick;

    //Menu Screen Intro
    int introTicks = 0;
    /**
     * Base position of the intro coin. paint draws it 0, 3 or 6 px lower on successive paints.
     */
    int coinX = 62,coinY = 116;
    /**
     * Null whenever the loop is stopped. paint and showNotify test for null before creating a new
     * timer.
     */
    Timer timer;
    
    /**
     * Loads images up front and puts the state back to the intro. The timer is not started here;
     * the first paint starts it.
     */
    public PujaCanvas(MyMidlet midlet)
    {

        this.midlet = midlet;
        this.soundOn = 1;
        midlet.tick = 1;
        
        ready = true;
        loadImages();

        reset(); //Set all values to initial values
    }

    /**
     * Returns to the intro state: clears pause, the thali path, the frame counters, the coin
     * position, the bell's swing count and both music flags. Stick positions and the landed, hung
     * and placed flags are left unchanged; the menu select and restart handlers set those.
     */
    public void reset() //Set all values to initial values
    {   paused = false;
        
        // The nine points are taken in order. After (98,170) the index wraps back to (70,170).
        thaliXs = new int[]{70,41,25,16,39,98,115,110,98};
        thaliYs = new int[]{170,169,150,126,101,99,133,155,170};
        thaliIndex = 0;
        screenState = -1;
        
        frameCount = 0;kathaTick = 0;
        introTicks = 0;
        coinX = 62;coinY = 116;
        
        ghantiTicks = 0;
        
        kathaSoundStarted = false;
        pujaSoundStarted = false;

    }



   /**
    * Creates the images for the menu, puja and option screens, plus the katha border and footer
    * images, but not the text chunks. All loads share one try, so the first failure skips the rest
    * and leaves those fields null. Each draw method reloads its own null images, so a failed load
    * is tried again on that screen's next frame.
    */
   public void loadImages()
   {
       try
       {
           menuImage = Image.createImage("/menuscreen.png");
           kathaImage = Image.createImage("/katha.png");
           pujaImage = Image.createImage("/puja.png");
           optionImage = Image.createImage("/option.png");
           exitImage = Image.createImage("/exit.png");
           gateImage = Image.createImage("/gate.png");
           
           // Resource names are built from the index, so these calls read /puja/ghanti0.png
           // through /puja/ghanti2.png.
           for(int i=0;i<3;i++)
            ghantiImages[i] = Image.createImage("/puja/ghanti"+i+".png");
           agarbatiImage = Image.createImage("/puja/agarbati.png");

           for(int i=0;i<3;i++)
            chakraImages[i] = Image.createImage("/puja/chakra"+i+".png");

           for(int i=0;i<2;i++)
            flameImages[i] = Image.createImage("/puja/flame"+i+".png");
            
           for(int i=0;i<3;i++)
               batiFlameImages[i] = Image.createImage("/puja/batiflame"+i+".png");

           panditImage = Image.createImage("/pandit.png");
           shriyantraImage = Image.createImage("/shriyantra.png");
           peopleImage = Image.createImage("/people.png");
           thaliImage = Image.createImage("/puja/thali.png");
           standImage = Image.createImage("/puja/stand.png");
           stickImage = Image.createImage("/puja/stick.png");
           
           boarderImage = Image.createImage("/boarder.png");

           soundImage = Image.createImage("/sound.png");
           soundScreenImage = Image.createImage("/sscreen.png");

           onImage = Image.createImage("/on.png");
           offImage = Image.createImage("/off.png");
           offUnselectedImage = Image.createImage("/offu.png");
           onUnselectedImage = Image.createImage("/onu.png");
           backImage = Image.createImage("/back.png");

           pujaBackImage = Image.createImage("/puja/back.png");
           restartImage = Image.createImage("/puja/restart.png");
           pujaBoarderImage = Image.createImage("/puja/boarder.png");



       }
       catch(Exception e)
       {
           System.out.println("Images not loaded in menuscreen"+e);
       }
        

   }

    /**
     * Schedules a GameTimerTask for this canvas to run at once and then every 100 ms. It
     * overwrites the field, so callers check that timer is null before calling.
     */
    public void startTimer() //To initialize the game loop
     {
         
             timer = new Timer();
             timer.schedule(new GameTimerTask(this), 0, 100);
         
         

     }
     /**
      * A cancelled java.util.Timer cannot be scheduled again. Clearing the field lets paint or
      * showNotify create a new one later.
      */
     public void stopTimer() //To stop the game loop
     {
        
         if (timer != null)
         {
            
                timer.cancel();
                timer = null;
         }
     }

    /**
     * Advances the shared counters on every call and then draws one view: the pause bars when
     * paused, otherwise the screen chosen by screenState. Because frameCount changes on each call,
     * extra repaints requested by keys also advance the animations.
     */
    public void paint(Graphics g) //Main Rendering Loop
    {
        introTicks++;
        
        frameCount++;
       if(directGraphics==null)
       directGraphics = DirectUtils.getDirectGraphics(g);
        // Starts the loop lazily on the first paint, and again after stopTimer, unless paused.
        // While paused, nothing schedules frames, so the pause view stays still until a key
        // resumes it.
        if (timer == null && !paused) //Start the timer (game loop)
            startTimer();

            
            // The pause view paints only two labelled black bars over whatever the screen last
            // showed. The area between the bars is not cleared.
            if (paused) //Rendering for Paused Screen
        {
            g.setColor(0, 0, 0);
            // The bars cover y 0 to 20 and y 188 to 208 across the full 176 px width.
            g.fillRect(0, 0, 176, 20);
            g.fillRect(0, 188, 176, 20);

            g.setColor(255,255,255);


            g.drawString("PAUSED", 88, 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString("RESUME", 16, 196, Graphics.TOP | Graphics.LEFT);
            g.drawString("QUIT", 150, 196, Graphics.TOP | Graphics.HCENTER);


        }
        
        else if(screenState == -1)
        {

            //Introduction screen with the falling coin

            try
            {
             // The 11 px step places 17 background copies, at x 0 through x 176 inclusive. The
             // other screens tile the background the same way.
             for(int x = 0;x<=176;x+=11)
                {
                    g.drawImage(midlet.backgroundImage,x,0,Graphics.TOP|Graphics.LEFT);
                }
             g.drawImage(midlet.laxmiImage,25,30,Graphics.TOP|Graphics.LEFT);

             g.drawImage(midlet.msboarderImage,0,0,Graphics.TOP|Graphics.LEFT);
             g.drawImage(midlet.msboarderImage,170,0,Graphics.TOP|Graphics.LEFT);

             g.drawImage(midlet.titleImage,7,0,Graphics.TOP|Graphics.LEFT);
            
             // The coin cycles through three positions, one per paint. For example, frameCount 7
             // gives 7 % 3 = 1, which draws the coin at y 119.
             if(frameCount%3==0)
             g.drawImage(midlet.coinImage,coinX,coinY,Graphics.TOP|Graphics.LEFT);
             else if(frameCount%3 == 1 )
             g.drawImage(midlet.coinImage,coinX,coinY+3,Graphics.TOP|Graphics.LEFT);
             else if(frameCount%3 == 2)
             g.drawImage(midlet.coinImage,coinX,coinY+6,Graphics.TOP|Graphics.LEFT);

             g.drawImage(midlet.cointhaliImage,53,200,Graphics.TOP|Graphics.LEFT);
             



            }
            catch(Exception e)
            {
                System.out.println("images not loaded in coin fallen");
            }
           // introTicks counts every paint since reset. After the 40th paint the menu takes over,
           // which is about four seconds when paints come only from the 100 ms timer.
           if(introTicks>=40)
           screenState = 0;
            

        }

        else if (screenState == 0) //Rendering for Main Menu
           drawMenu(g);

        else if (screenState == 1) //Rendering for Puja Screen
           drawPuja(g);

        else if (screenState == 2) //Rendering for Katha Screen
            drawKatha(g);

        else if (screenState == 3) //Rendering for Options Screen
            drawOptions(g);

    }
    
    /**
     * Draws the menu and a highlight image for the current entry. It first calls the MIDlet's
     * releaseImages and then reloads any menu images another screen has cleared.
     */
    public void drawMenu(Graphics g) //Rendering the main menu
    {
        midlet.releaseImages();
        try
        {
         if(midlet.backgroundImage==null)
         midlet.backgroundImage = Image.createImage("/background.png");

         if(menuImage==null)
         menuImage = Image.createImage("/menuscreen.png");

         if(kathaImage==null)
         kathaImage = Image.createImage("/katha.png");

         if(pujaImage==null)
         pujaImage = Image.createImage("/puja.png");

         if(optionImage==null)
         optionImage = Image.createImage("/option.png");

         if(exitImage == null)
         exitImage = Image.createImage("/exit.png");


        }
        catch(Exception e)
        {
            System.out.println("Images not loaded in menu page");
        }
        for(int x = 0;x<=176;x+=11)
        {
            g.drawImage(midlet.backgroundImage,x,0,Graphics.TOP|Graphics.LEFT);
        }
        // menuImage is the base. Each selection adds its own highlight overlay on top, at that
        // entry's offset.
        g.drawImage(menuImage,49,30,Graphics.TOP|Graphics.LEFT);
        
        // A value of -1 is moved back to 0 here, and on that frame no highlight is drawn.
        if(menuSelection == -1)
        menuSelection=0;
        
        else if(menuSelection == 0)
        g.drawImage(kathaImage,49,30,Graphics.TOP|Graphics.LEFT);
        
        else if(menuSelection == 1)
        g.drawImage(pujaImage,63,68,Graphics.TOP|Graphics.LEFT);
        
        else if(menuSelection == 2)
        g.drawImage(optionImage,50,114,Graphics.TOP|Graphics.LEFT);
       
        else if(menuSelection == 3)
        g.drawImage(exitImage,65,157,Graphics.TOP|Graphics.LEFT);

    }

    /**
     * Clears the menu, puja and katha image fields, reloads any null option images and draws the
     * sound row and the back entry. The unload calls run on every frame and change nothing once
     * those fields are already null.
     */
    public void drawOptions(Graphics g) //Rendering the options menu
    {
        unloadMenuImages();
        unloadPujaImages();
        unloadKathaImages();
        try
        {
         if(midlet.backgroundImage == null)
         midlet.backgroundImage = Image.createImage("\background.png");

         if(soundImage == null)
         soundImage = Image.createImage("/sound.png");

         if(soundScreenImage == null)
         soundScreenImage = Image.createImage("/sscreen.png");

         if(onImage == null)
         onImage = Image.createImage("/on.png");

         if(offImage==null)
         offImage = Image.createImage("/off.png");

         if(offUnselectedImage == null)
         offUnselectedImage = Image.createImage("/offu.png");

         if(onUnselectedImage == null)
         onUnselectedImage = Image.createImage("/onu.png");

         if(backImage == null)
         backImage = Image.createImage("/back.png");
        }
        catch(Exception e)
        {
            System.out.println("error in the option image load"+e);
        }
        for(int x = 0;x<=176;x+=11)
        {
            g.drawImage(midlet.backgroundImage,x,0,Graphics.TOP|Graphics.LEFT);
        }

        // The full panel is drawn first. When optionSelection is 0, the sound row highlight is
        // drawn over it at the same origin.
        g.drawImage(soundScreenImage,36,74,Graphics.TOP|Graphics.LEFT);

        if(optionSelection == 0)
        {
            g.drawImage(soundImage,36,74,Graphics.TOP|Graphics.LEFT);
        }
        
        // The switch at x 120 always follows soundOn, so a toggle shows on the next paint.
        if(soundOn == 1)
            g.drawImage(onImage,120,74,Graphics.TOP|Graphics.LEFT);
        else
            g.drawImage(offImage,120,74,Graphics.TOP|Graphics.LEFT);

        // With the back entry selected, the switch is redrawn in its unselected variant and the
        // back highlight appears at 45,108. backImage is drawn only in this case.
        if(optionSelection == 1)
        {
            if(soundOn == 0)
            {
              g.drawImage(offUnselectedImage,120,74,Graphics.TOP|Graphics.LEFT);

            }
            else
            {
                g.drawImage(onUnselectedImage,120,74,Graphics.TOP|Graphics.LEFT);
            }

            g.drawImage(backImage,45,108,Graphics.TOP|Graphics.LEFT);

        }

     
    }

    /**
     * Drops the option screen's image references so the images can be garbage collected once
     * nothing else holds them. drawOptions reloads them the next time it runs.
     */
    public void unloadOptionImages()
    {
        
            if(soundScreenImage!=null)
              soundScreenImage = null;
            if(soundImage!=null)
              soundImage = null;
            if(onImage!=null)
              onImage = null;
            if(offImage!=null)
              offImage = null;
            if(offUnselectedImage!=null)
              offUnselectedImage = null;
            if(onUnselectedImage!=null)
              onUnselectedImage = null;
            if(backImage!=null)
              backImage = null;
    
    }

    /**
     * Drops the menu images, which drawMenu reloads. kathaImage and pujaImage here are the menu
     * highlight overlays, used only by drawMenu.
     */
    public void unloadMenuImages()
    {
        
            if(menuImage!=null)
               menuImage = null;
            if(kathaImage!=null)
               kathaImage = null;
            if(pujaImage!=null)
                pujaImage = null;
            if(optionImage!=null)
                optionImage = null;
            if(exitImage!=null)
            exitImage = null;
               
       
    }

    /**
     * Clears the puja scene images. This includes the MIDlet's laxmiImage and the three footer
     * images the katha screen also draws, so a caller that needs those afterwards has to reload
     * them, as drawKatha does.
     */
    public void unloadPujaImages()
    {
       
            if(shriyantraImage!=null)
               shriyantraImage = null;
            if(agarbatiImage!=null)
               agarbatiImage = null;

                for(int i=0;i<3;i++)
                {
                    if(chakraImages[i]!=null)
                    chakraImages[i] = null;

                }

                for(int i=0;i<2;i++)
                {
                    if(flameImages[i]!=null)
                    flameImages[i] = null;
                }

                for(int i=0;i<3;i++)
                {
                    if(batiFlameImages[i]!=null)
                    batiFlameImages[i] = null;
                }
                if(thaliImage!=null)
                    thaliImage = null;
                if(panditImage!=null)
                    panditImage = null;
                if(peopleImage!=null)
                    peopleImage = null;
                if(gateImage!=null)
                    gateImage = null;
                if(standImage!=null)
                    standImage = null;
                if(stickImage!=null)
                    stickImage = null;
                
                for(int i=0;i<3;i++)
                {
                    if(ghantiImages[i]!=null)
                        ghantiImages[i] = null;
                }
                // The intro screen also draws laxmiImage from the MIDlet, so clearing it here
                // affects that screen as well.
                if(midlet.laxmiImage!=null)
                    midlet.laxmiImage=null;

                if(pujaBoarderImage!=null)
                    pujaBoarderImage = null;

                if(pujaBackImage!=null)
                    pujaBackImage = null;

                if(restartImage!=null)
                    restartImage = null;


    }

    /**
     * Clears the twelve text chunks, the border strip and the footer images shared with the puja
     * screen.
     */
    public void unloadKathaImages()
    {
        
            if(text1Image!=null)
              text1Image = null;
            if(text2Image!=null)
              text2Image = null;
            if(text3Image!=null)
              text3Image = null;
            if(text4Image!=null)
              text4Image = null;
            if(text5Image!=null)
              text5Image = null;
            if(text6Image!=null)
              text6Image = null;
            if(text7Image!=null)
              text7Image = null;
            if(text8Image!=null)
              text8Image = null;
            if(text9Image!=null)
              text9Image = null;
            if(text10Image!=null)
              text10Image = null;
            if(text11Image!=null)
              text11Image = null;
            if(text12Image!=null)
              text12Image = null;
            if(boarderImage!=null)
            boarderImage = null;

             if(pujaBoarderImage!=null)
                 pujaBoarderImage = null;

                if(pujaBackImage!=null)
                 pujaBackImage = null;

                if(restartImage!=null)
                restartImage = null;
    
    }

    
    
    /**
     * Runs one frame of the puja sequence. The first stick slides in and stops, then the second
     * slides past two marks where the lit sticks land, then the bell rises, swings and returns,
     * and finally the thali loops. Each stage reads state left by the stage before it, so the
     * order of the blocks below matters.
     */
    public void drawPuja(Graphics g) //Rendering the puja screen
    {
        // Music starts only on the first frame after pujaSoundStarted is cleared. The flag is set
        // even when sound is off, so this check is not repeated on later frames.
        if(!pujaSoundStarted)
        {
           if(soundOn == 1)
                          {
                              try
                              {
                                  // The menu music and any earlier background player are stopped
                                  // before a new looping MIDI player is built. If stopping throws,
                                  // for example because startingPlayer is null, the outer catch
                                  // skips building the new player.
                                  if(midlet.startingPlayer.getState()!=Player.CLOSED)
                                  midlet.startingPlayer.stop();
                                  if(backgroundPlayer!=null)
                                  backgroundPlayer.stop();

                                  try
                                  {
                                  backgroundPlayer = Manager.createPlayer(getClass().getResourceAsStream("/background.mid"), "audio/midi");
                                  backgroundPlayer.realize();
                                  backgroundPlayer.prefetch();
                                  // A loop count of -1 makes the MIDI repeat until stop is called.
                                  backgroundPlayer.setLoopCount(-1);
                                  backgroundPlayer.start();
                                  }
                                  catch(Exception e)
                           {
                               System.out.println("MediaException in background sound ==>"+e);
                           }
                              }
                              catch(Exception e)
                              {
                                  System.out.println("Start sound error not stop"+e);
                              }
                          }
                   
           pujaSoundStarted = true;
           

        }
        // Menu and option images are dropped on every frame. Puja images already present are kept,
        // so only the first frame after entering, or after another screen cleared them, pays for
        // loading.
        unloadMenuImages();
        unloadOptionImages();
        try
        {
         if(midlet.backgroundImage==null)
         midlet.backgroundImage = Image.createImage("/background.png");

         if(midlet.laxmiImage==null)
         midlet.laxmiImage = Image.createImage("/laxmi.png");

         if(gateImage == null)
         gateImage = Image.createImage("/gate.png");

         for(int i=0;i<3;i++)
         {
         if(ghantiImages[i]==null)
         ghantiImages[i] = Image.createImage("/puja/ghanti"+i+".png");
         }

         if(agarbatiImage == null)
         agarbatiImage = Image.createImage("/puja/agarbati.png");

         for(int i=0;i<3;i++)
         {
            if(chakraImages[i] == null)
                chakraImages[i] = Image.createImage("/puja/chakra"+i+".png");
         }

         for(int i=0;i<2;i++)
         {
            if(flameImages[i] == null)
                flameImages[i] = Image.createImage("/puja/flame"+i+".png");
         }

         for(int i=0;i<3;i++)
         {
            if(batiFlameImages[i]==null)
                batiFlameImages[i] = Image.createImage("/puja/batiflame"+i+".png");
         }



         if(standImage == null)
         standImage = Image.createImage("/puja/stand.png");

         if(stickImage==null)
         stickImage = Image.createImage("/puja/stick.png");
         

         
         if(panditImage==null)
         panditImage = Image.createImage("/pandit.png");

         if(shriyantraImage == null)
         shriyantraImage = Image.createImage("/shriyantra.png");
         
         if(peopleImage==null)
         peopleImage = Image.createImage("/people.png");

         if(thaliImage == null)
         thaliImage = Image.createImage("/puja/thali.png");

          if(pujaBoarderImage == null)
         pujaBoarderImage = Image.createImage("/puja/boarder.png");

          if(pujaBackImage == null)
         pujaBackImage = Image.createImage("/puja/back.png");

          if(restartImage == null)
          restartImage = Image.createImage("/puja/restart.png");

            
            
            
        }
        catch(Exception e)
        {
            System.out.println("error in the puja page load"+e);
        }
        for(int x = 0;x<=176;x+=11)
        {
            g.drawImage(midlet.backgroundImage,x,0,Graphics.TOP|Graphics.LEFT);
        }
        // One quarter image is drawn four times to form a symmetric figure: plain at 23,30,
        // mirrored at 89,30, flipped down at 23,96 and turned 180 degrees at 89,96. The copies are
        // 66 px apart on each axis.
        g.drawImage(shriyantraImage,23,30,Graphics.TOP|Graphics.LEFT);

        directGraphics.drawImage(shriyantraImage,89, 30, Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
        directGraphics.drawImage(shriyantraImage,23, 96, Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_VERTICAL);
        directGraphics.drawImage(shriyantraImage,89, 96, Graphics.TOP|Graphics.LEFT,DirectGraphics.ROTATE_180);
        
        // Each chakra frame is held for three paints: frameCount % 9 values 0-2, 3-5 and 6-8 pick
        // frames 0, 1 and 2. For example, frameCount 13 gives 4, which picks frame 1.
        if(frameCount%9 ==0|| frameCount%9 ==1||frameCount%9 ==2)
        {
         g.drawImage(chakraImages[0],57, 10, Graphics.TOP|Graphics.LEFT);
        }
        else if(frameCount%9 ==3||frameCount%9 ==4||frameCount%9 ==5)
        {
             g.drawImage(chakraImages[1],57, 10,Graphics.TOP|Graphics.LEFT);
        }
        else if(frameCount%9 ==6||frameCount%9 ==7||frameCount%9 ==8)
        {
            g.drawImage(chakraImages[2],57, 10,Graphics.TOP|Graphics.LEFT);

        }
        



        g.drawImage(midlet.laxmiImage ,27, 18,Graphics.TOP|Graphics.LEFT);

        // The thali sits at its rest spot until drawThali first runs and sets thaliPlaced.
        if(!thaliPlaced)
        g.drawImage(thaliImage,69,184,Graphics.TOP|Graphics.LEFT);
        
        g.drawImage(agarbatiImage,106, 151, Graphics.TOP|Graphics.LEFT);

        g.drawImage(panditImage,128,142,Graphics.TOP|Graphics.LEFT);
        g.drawImage(standImage,118,185,Graphics.TOP|Graphics.LEFT);
        g.drawImage(peopleImage,4,140,Graphics.TOP|Graphics.LEFT);
        // The gate image is drawn at x 88 and mirrored at x 0 to form both halves.
        g.drawImage(gateImage,88, 0, Graphics.TOP|Graphics.LEFT);

        directGraphics.drawImage(gateImage,0, 0, Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);

        // Until drawGhanti first runs, the still bell frame stays at 56,168, the point drawGhanti
        // later brings it back to.
        if(!ghantiHung)
        g.drawImage(ghantiImages[2],56, 168,Graphics.TOP|Graphics.LEFT);

        // Footer: a border piece with the back image on the left, and a border piece with the
        // restart image on the right.
        g.drawImage(pujaBoarderImage,-9,196,Graphics.TOP|Graphics.LEFT);
        g.drawImage(pujaBackImage,0,199,Graphics.TOP|Graphics.LEFT);
        g.drawImage(pujaBoarderImage,138,196,Graphics.TOP|Graphics.LEFT);
        g.drawImage(restartImage,140,200,Graphics.TOP|Graphics.LEFT);
        // Stage one: the first stick moves 2 px per frame from 178. Its x stays even, so it never
        // equals 131: at 132 it steps to 130 and stops, after 24 frames.
        if(dropStickX>131)
        {
            
            dropStickX-=2;
            drawDropStick(g);

        }
        else if(dropStickX<131)//131 is the place where the stick is dropped
        {
            
            // Once stopped, only the flame is drawn at the stick's spot, 10 px up instead of the 8
            // px used while moving, switching frames every two paints.
            if(frameCount%4 ==0 || frameCount%4 ==1)
            {
                g.drawImage(flameImages[0],dropStickX, dropStickY-10,Graphics.TOP|Graphics.LEFT);

            }
            else if(frameCount%4 ==2||frameCount%4 ==3)
            {
                g.drawImage(flameImages[1],dropStickX, dropStickY-10,Graphics.TOP|Graphics.LEFT);

            }
        }

        // Stage two runs while the first stick is down and the second is still right of x 100.
        // Stepping by 2 from 178, it first drops below 125 at x 124, which records stick 1, and
        // below 102 at x 100, which records stick 2. After that this block stops.
        if(dropStickX<131&&swingStickX>100)//Bati 1 will be placed at 125 Bati two will be placed at 102
        {
          swingStickX-=2;
        // The landed flags make each capture happen once, so the stored position is the first x
        // past its mark.
        if(swingStickX<125&&!stick1Landed)
        {
            stick1X = swingStickX;
            stick1Y = swingStickY;
            stick1Landed = true;
        }
        if(swingStickX<102&&!stick2Landed)
        {
            stick2X = swingStickX;
            stick2Y = swingStickY;
            stick2Landed = true;
        }
        drawSwingStick(g);

        }
        // Each landed stick shows a flame that alternates every two paints between two frames with
        // slightly different offsets.
        if(dropStickX<131&&stick1Landed)
        {

            if(frameCount%4 ==0 || frameCount%4 ==1)
            {
            g.drawImage(batiFlameImages[0],stick1X-6, stick1Y-70,Graphics.TOP|Graphics.LEFT);
            }
            else if(frameCount%4 ==2||frameCount%4 ==3)
            {
                g.drawImage(batiFlameImages[1],stick1X-5, stick1Y-60 ,Graphics.TOP|Graphics.LEFT);
            }

        }

        if(dropStickX<131&&stick2Landed)
        {
            
            if(frameCount%4 ==0 || frameCount%4 ==1)
            {
            g.drawImage(batiFlameImages[0],stick2X-2, stick2Y-70,Graphics.TOP|Graphics.LEFT);
            }
            else if(frameCount%4 ==2||frameCount%4 ==3)
            {
                g.drawImage(batiFlameImages[1],stick2X, stick2Y-60 ,Graphics.TOP|Graphics.LEFT);
            }

        }


        // Stage three: the bell starts once the second stick has landed and the moving stick has
        // stopped at x 100. drawGhanti is then called on every frame so it can finish its rise,
        // swing and return.
        if(stick2Landed&&swingStickX<102)
            drawGhanti(g);

        // Stage four: drawGhanti sets bellLanded when the bell reaches y 168 again, and from then
        // on the thali loops without end.
        if(bellLanded)
            drawThali(g);


    }

    /**
     * Draws the thali at the current path point and advances the index on every fourth paint,
     * wrapping from 8 to 0, so one loop takes 36 paints. The draw comes before the increment and
     * the wrap check comes after it, so the index read here stays within 0..8.
     */
    public void drawThali(Graphics g)
    {
        
        // Tells drawPuja to stop drawing the thali at its rest spot.
        thaliPlaced = true;
        g.drawImage(thaliImage,thaliXs[thaliIndex],thaliYs[thaliIndex],Graphics.TOP|Graphics.LEFT);
        if(frameCount%4==0)
         thaliIndex++;
        if(thaliIndex>8)
         thaliIndex=0;

    }

    /**
     * Moves the bell through three phases keyed on ghantiTicks: rise, 35 counted swing frames,
     * then descent. From the rest point, y falls 3 per frame from 168 to 99 in 23 frames while x
     * climbs 1 per frame from 56 to 79. On the way back y gains 3 per frame 23 times, from 99 to
     * exactly 168, and x returns to 56.
     */
    public void drawGhanti(Graphics g)
    {
        // Tells drawPuja to stop drawing the bell at its rest spot.
        ghantiHung = true;

        if(ghantiTicks < 35) //Shakes for 35 frames after hanging the ghanti
        {            //In this part the ghanti is hung on the hanger...
            if(ghantiY > 100)
            {
                ghantiY-=3;
                if(ghantiX < 104)
                  ghantiX++;
                g.drawImage(ghantiImages[2],ghantiX, ghantiY,Graphics.TOP|Graphics.LEFT);
            }
            else //Shaking Ghanti
            {
                // Swing frames go 0, 2, 1 by frameCount % 6, each held for two paints. ghantiTicks
                // counts only these swing frames, not the rise.
                if(frameCount%6 ==0|| frameCount%6 ==1)
                {
                    g.drawImage(ghantiImages[0],ghantiX, ghantiY,Graphics.TOP|Graphics.LEFT);
                }
                else if(frameCount%6 ==2||frameCount%6 ==3)
                {
                    g.drawImage(ghantiImages[2],ghantiX, ghantiY,Graphics.TOP|Graphics.LEFT);
                }
                else if(frameCount%6 ==4||frameCount%6 ==5)
                {
                    g.drawImage(ghantiImages[1],ghantiX, ghantiY,Graphics.TOP|Graphics.LEFT);
                }

                ghantiTicks++;

            }

        }

        else if(ghantiTicks >= 35)
        {
            // Each axis moves until it reaches the rest point and then stays there, so later
            // frames redraw the still bell in place.
            if(ghantiY < 168)
                ghantiY+=3;

            if(ghantiX > 56)
                ghantiX-=1;

            g.drawImage(ghantiImages[2],ghantiX,ghantiY,Graphics.TOP|Graphics.LEFT);

            // bellLanded is set on the frame where y reaches 168, and drawPuja makes its first
            // drawThali call later in that same frame.
            if(ghantiY == 168)
                bellLanded = true;

        }
    }

    /**
     * Draws the moving first stick with its flame 8 px above it, switching flame frames every two
     * paints.
     */
    public void drawDropStick(Graphics g)
    {
         g.drawImage(stickImage,dropStickX, dropStickY,Graphics.TOP|Graphics.LEFT);
         if(frameCount%4 ==0 || frameCount%4 ==1)
            {
                g.drawImage(flameImages[0],dropStickX,dropStickY-8,Graphics.TOP|Graphics.LEFT);


            }
            else if(frameCount%4 ==2||frameCount%4 ==3)
            {
                g.drawImage(flameImages[1],dropStickX,dropStickY-8 ,Graphics.TOP|Graphics.LEFT);
               
            }
    }
    /**
     * Draws the second stick the same way, at its own position.
     */
    public void drawSwingStick(Graphics g)
    {
         g.drawImage(stickImage,swingStickX,swingStickY,Graphics.TOP|Graphics.LEFT);
         if(frameCount%4 ==0 || frameCount%4 ==1)
            {
                g.drawImage(flameImages[0],swingStickX,swingStickY-8,Graphics.TOP|Graphics.LEFT);


            }
            else if(frameCount%4 ==2||frameCount%4 ==3)
            {
                g.drawImage(flameImages[1],swingStickX,swingStickY-8 ,Graphics.TOP|Graphics.LEFT);
               
            }
    }
    /**
     * Scrolls twelve text chunks upward between two moving border rows. Chunk n is drawn at
     * kathaScrollY + 250*(n-1) - 3 (chunk 1 without the -3) while kathaScrollY lies in its range,
     * so the chunks sit 250 px apart on one long strip. A chunk is created when its range is
     * entered, and when chunk n loads, chunk n-2 is dropped.
     */
    public void drawKatha(Graphics g) //Rendering the katha screen
    {
        // kathaTick runs 1, 2, 0, 1 and so on, so the scroll below moves once every three paints.
        kathaTick++;
        if(kathaTick>2)
            kathaTick = 0;

        // Same music start as in drawPuja, guarded by kathaSoundStarted instead of
        // pujaSoundStarted.
        if(!kathaSoundStarted)
        {
            if(soundOn == 1)
                          {
                              try
                              {
                                  if(midlet.startingPlayer.getState()!=Player.CLOSED)
                                  midlet.startingPlayer.stop();
                                  if(backgroundPlayer!=null)
                                  backgroundPlayer.stop();

                                  try
                                  {
                                  backgroundPlayer = Manager.createPlayer(getClass().getResourceAsStream("/background.mid"), "audio/midi");
                                  backgroundPlayer.realize();
                                  backgroundPlayer.prefetch();
                                  backgroundPlayer.setLoopCount(-1);
                                  backgroundPlayer.start();
                                  }
                                  catch(Exception e)
                           {
                               System.out.println("MediaException in background sound ==>"+e);
                           }
                              }
                              catch(Exception e)
                              {
                                  System.out.println("Start sound error not stop"+e);
                              }
                          }

            kathaSoundStarted = true;
            
        }
        // Clearing the puja images also clears the three footer images this screen draws, so they
        // are recreated below on every frame.
        unloadMenuImages();
        unloadPujaImages();
        unloadOptionImages();
        try
        {
            // Chunk n is needed from 193-250*(n-1) down to -250*n; chunk 2, for example, is needed
            // from -57 to -500. Each load also checks for null, so scrolling back with the down
            // key reloads a chunk that was dropped earlier.
            if(kathaScrollY<=193&&kathaScrollY>=-250&&text1Image==null)
            text1Image = Image.createImage("/text/text1.png");

            if(kathaScrollY<=-57&&kathaScrollY>=-500&&text2Image==null)
            text2Image = Image.createImage("/text/text2.png");

            if(kathaScrollY<-307&&kathaScrollY>=-750&&text3Image==null)
            {
                
            // Entering chunk 3 drops chunk 1, whose range ended at -250, before the new image is
            // created.
            text1Image = null;
            text3Image = Image.createImage("/text/text3.png");
            }

            if(kathaScrollY<=-557&&kathaScrollY>=-1000&&text4Image==null)
            {
                text2Image = null;
            text4Image = Image.createImage("/text/text4.png");
            }

            if(kathaScrollY<=-807&&kathaScrollY>=-1250&&text5Image==null)
            {
                text3Image = null;
            text5Image = Image.createImage("/text/text5.png");
            }

            if(kathaScrollY<=-1057&&kathaScrollY>=-1500&&text6Image==null)
            {
                 text4Image = null;
            text6Image = Image.createImage("/text/text6.png");
            }

            if(kathaScrollY<=-1307&&kathaScrollY>=-1750&&text7Image==null)
            {
                text5Image = null;
            text7Image = Image.createImage("/text/text7.png");
            }

            if(kathaScrollY<=-1557&&kathaScrollY>=-2000&&text8Image==null)
            {
                text6Image = null;
            text8Image = Image.createImage("/text/text8.png");
            }

            if(kathaScrollY<=-1807&&kathaScrollY>=-2250&&text9Image==null)
            {text7Image = null;
            text9Image = Image.createImage("/text/text9.png");
            }

            if(kathaScrollY<=-2057&&kathaScrollY>=-2500&&text10Image==null)
            {text8Image = null;
            text10Image = Image.createImage("/text/text10.png");
            }

            if(kathaScrollY<=-2307&&kathaScrollY>=-2750&&text11Image==null)
            {text9Image = null;
            text11Image = Image.createImage("/text/text11.png");
            }

            if(kathaScrollY<=-2557&&kathaScrollY>=-3000&&text12Image==null)
            {text10Image = null;
            text12Image = Image.createImage("/text/text12.png");
            }


            if(midlet.backgroundImage==null)
            midlet.backgroundImage= Image.createImage("/background.png");
            
            if(boarderImage==null)
            boarderImage = Image.createImage("/boarder.png");

            if(pujaBoarderImage==null)
            pujaBoarderImage = Image.createImage("/puja/boarder.png");

            if(pujaBackImage==null)
            pujaBackImage = Image.createImage("/puja/back.png");

            if(restartImage==null)
              restartImage = Image.createImage("/puja/restart.png");
            


        }
        catch(Exception e)
        {
            System.out.println("Error in katha image load "+e);
        }


        for(int x = 0;x<=176;x+=11)
        {
            g.drawImage(midlet.backgroundImage,x,0,Graphics.TOP|Graphics.LEFT);
        }

        // Automatic scrolling stops at -3200, which is past the end of the last chunk's range at
        // -3000. The keys can still change kathaScrollY.
        if(kathaScrollY>-3200)
        {
          if(kathaTick==2)
            kathaScrollY-=5;
          // The null checks skip any chunk that failed to load or was dropped instead of drawing
          // it.
          if(kathaScrollY<=193&&kathaScrollY>=-250&&text1Image!=null)
          g.drawImage(text1Image,88, kathaScrollY,Graphics.TOP|Graphics.HCENTER);

          // Worked case: at kathaScrollY -57, chunk 2 is drawn at -57 + 250 - 3 = 190, just above
          // the bottom border row at 193.
          if(kathaScrollY<=-57&&kathaScrollY>=-500&&text2Image!=null)
          g.drawImage(text2Image,88, kathaScrollY+250-3,Graphics.TOP|Graphics.HCENTER);

          if(kathaScrollY<=-307&&kathaScrollY>=-750&&text3Image!=null)
          g.drawImage(text3Image,88, kathaScrollY+500-3,Graphics.TOP|Graphics.HCENTER);

          if(kathaScrollY<=-557&&kathaScrollY>=-1000&&text4Image!=null)
          g.drawImage(text4Image,88, kathaScrollY+750-3,Graphics.TOP|Graphics.HCENTER);

          if(kathaScrollY<=-807&&kathaScrollY>=-1250&&text5Image!=null)
          g.drawImage(text5Image,88, kathaScrollY+1000-3,Graphics.TOP|Graphics.HCENTER);

          if(kathaScrollY<=-1057&&kathaScrollY>=-1500&&text6Image!=null)
          g.drawImage(text6Image,88, kathaScrollY+1250-3,Graphics.TOP|Graphics.HCENTER);

           if(kathaScrollY<=-1307&&kathaScrollY>=-1750&&text7Image!=null)
          g.drawImage(text7Image,88, kathaScrollY+1500-3,Graphics.TOP|Graphics.HCENTER);

           if(kathaScrollY<=-1557&&kathaScrollY>=-2000&&text8Image!=null)
          g.drawImage(text8Image,88, kathaScrollY+1750-3,Graphics.TOP|Graphics.HCENTER);

           if(kathaScrollY<=-1807&&kathaScrollY>=-2250&&text9Image!=null)
          g.drawImage(text9Image,88, kathaScrollY+2000-3,Graphics.TOP|Graphics.HCENTER);

           if(kathaScrollY<=-2057&&kathaScrollY>=-2500&&text10Image!=null)
          g.drawImage(text10Image,88, kathaScrollY+2250-3,Graphics.TOP|Graphics.HCENTER);

           if(kathaScrollY<=-2307&&kathaScrollY>=-2750&&text11Image!=null)
          g.drawImage(text11Image,88, kathaScrollY+2500-3,Graphics.TOP|Graphics.HCENTER);

           if(kathaScrollY<=-2557&&kathaScrollY>=-3000&&text12Image!=null)
          g.drawImage(text12Image,88, kathaScrollY+2750-3,Graphics.TOP|Graphics.HCENTER);

          
        }

        
        // Two loops tile the border 39 px apart. One runs from borderScroll to the right edge and
        // the other from borderScroll-176 up to borderScroll, which fills the gap on the left so
        // the strip appears to slide right.
        for (int x = borderScroll ; x < 176; x+=39)
        {
            g.drawImage(boarderImage,x,0,Graphics.TOP|Graphics.LEFT);

        }
        for (int x = -176 + borderScroll; x <= borderScroll; x+=39)
        {
            g.drawImage(boarderImage,x,0,Graphics.TOP|Graphics.LEFT);
        }

        // borderScroll runs 0, 4, ..., 176 and then wraps to 0. Because it changes between the top
        // and bottom rows, the bottom row is drawn 4 px further along in the same frame, or from 0
        // right after a wrap.
        borderScroll+=4;
	if (borderScroll > 176)
               borderScroll = 0;


        for (int x = borderScroll ; x < 176; x+=39)
        {
            g.drawImage(boarderImage,x,193,Graphics.TOP|Graphics.LEFT);
        }
        for (int x = -176 + borderScroll; x <= borderScroll; x+=39)
        {
            g.drawImage(boarderImage,x,193,Graphics.TOP|Graphics.LEFT);
        }

            // The footer is drawn last, so it covers the bottom border row and any text behind it.
            g.drawImage(pujaBoarderImage,-9,193,Graphics.TOP|Graphics.LEFT);
            g.drawImage(pujaBackImage,0,199,Graphics.TOP|Graphics.LEFT);


            g.drawImage(pujaBoarderImage,138,193,Graphics.TOP|Graphics.LEFT);

            g.drawImage(restartImage,140,200,Graphics.TOP|Graphics.LEFT);


        

    }
    
    /**
     * serviceRepaints blocks until the pending paint has run, so each call returns only after one
     * finished frame.
     */
    public void refresh() //Called by the timer.. repaints the screen and services repaints
    {       
                 repaint();
                 serviceRepaints();
            
    }
    
    //Key codes: -1 up, -2 down, -5 select, -6 left soft key, -7 right soft key
    public void keyPressed(int keyCode) //Handling the key pressing
    {
        // Branches are tested in order and only the first match runs. Every branch except the
        // final resume and quit branches requires paused to be false. Menu up and down wrap
        // through entries 0 to 3.
        if (keyCode == -2 && screenState == 0 && !paused)
        {
            this.menuSelection++;
            if (this.menuSelection == 4)
               this.menuSelection = 0;
        }
        else if (keyCode == -1 && screenState == 0 && !paused)
        {
            this.menuSelection--;
            if (this.menuSelection == -1)
                this.menuSelection = 3;
        }

        else if (keyCode == -5 && screenState == 0 && menuSelection == 0 && !paused)
        {
               // The katha always starts from the top. Its music starts on the first drawKatha
               // frame because kathaSoundStarted is false whenever the screen is entered.
               this.screenState = 2;
               this.kathaScrollY = 193;
        }

        else if (keyCode == -5 && screenState == 0 && menuSelection == 1 && !paused)
        {
               // Entering the puja puts both sticks back at their start points, clears every stage
               // flag and rebuilds the thali path, so the sequence plays again from the beginning.
               dropStickX = 178;
               dropStickY = 180;
               swingStickX = 178;
               swingStickY = 140;

               ghantiTicks = 0;

               stick1Landed = false;
               stick2Landed = false;

               thaliPlaced = false;
               ghantiHung = false;
               bellLanded = false;

               thaliIndex = 0;
               thaliXs = new int[]{70,41,25,16,39,98,115,110,98};
               thaliYs = new int[]{170,169,150,126,101,99,133,155,170};
         
               this.screenState = 1;

        }

        else if (keyCode == -5 && screenState == 0 && menuSelection == 2 && !paused)
        {
               this.screenState = 3;
               this.optionSelection = 0;
        }

        else if (keyCode == -6 && screenState == 1 && !paused)
        {
                          // Going back to the menu swaps the music: the looping background player
                          // is stopped and a new looping startingPlayer is built from
                          // /starting.mid. An exception from the stop lands in the outer catch,
                          // and the menu music is then not started.
                          if(soundOn == 1)
                          {
                              try
                              {
                                  if(backgroundPlayer.getState()!=Player.CLOSED)
                                  backgroundPlayer.stop();

                                  try
                                  {
                                  midlet.startingPlayer = Manager.createPlayer(getClass().getResourceAsStream("/starting.mid"), "audio/midi");
                                  midlet.startingPlayer.realize();
                                  midlet.startingPlayer.prefetch();
                                  midlet.startingPlayer.setLoopCount(-1);
                                  midlet.startingPlayer.start();
                                  }
                                  catch(Exception e)
                           {
                               System.out.println("MediaException in starting sound ==>"+e);
                           }
                              }
                              catch(Exception e)
                              {
                                  System.out.println("Exception Background Sound not stop"+e);
                              }

                          }

                // Cleared so the next visit to the puja starts its music again.
                pujaSoundStarted = false;

                this.screenState = 0;

        }

        else if(keyCode == -7 && screenState == 1 && !paused)
        {
                  // Restart stays on the puja screen but clears the music flag, so the next frame
                  // stops the current background player and starts a new one. It also resets the
                  // sequence the same way the menu select does.
                  pujaSoundStarted = false;

                  dropStickX = 178;
                  dropStickY = 180;
                  swingStickX = 178;
                  swingStickY = 140;

                  ghantiTicks = 0;

                   stick1Landed = false;
                   stick2Landed = false;

                   thaliPlaced = false;
                   ghantiHung = false;
                   bellLanded = false;

                   thaliIndex = 0;
                   thaliXs = new int[]{70,41,25,16,39,98,115,110,98};
                   thaliYs = new int[]{170,169,150,126,101,99,133,155,170};

        }

        else if (keyCode == -1 && screenState == 2 && !paused)
        {
              // Up moves the text forward 15 px with no lower limit. Down moves it back 15 px,
              // capped at the start value 193.
              this.kathaScrollY -= 15;
        }

        else if (keyCode == -2 && screenState == 2 && !paused)
        {
                      this.kathaScrollY += 15;
                      if (this.kathaScrollY > 193)
                              this.kathaScrollY = 193;
        }

        else if (screenState == 3 && !paused && optionSelection == 0 && keyCode == -5)
        {
                      // Toggling sound acts directly only on the menu music: turning it off stops
                      // startingPlayer, and turning it on builds a new looping one. The puja and
                      // katha screens read the new setting when they next start their music, and
                      // showNotify reads it too.
                      if(soundOn == 1)
                       {   soundOn = 0;
                          try
                          {
                          if(midlet.startingPlayer.getState()!=Player.CLOSED)
                          midlet.startingPlayer.stop();
                  
                          }
                          catch(Exception e)
                          {
                              System.out.println("Exception could not stop the start sound "+e);
                          }
                          
                       }else
                       {   soundOn = 1;
                         try
                          {
                          midlet.startingPlayer = Manager.createPlayer(getClass().getResourceAsStream("/starting.mid"), "audio/midi");
                          midlet.startingPlayer.realize();
                          midlet.startingPlayer.prefetch();
                          midlet.startingPlayer.setLoopCount(-1);
                          midlet.startingPlayer.start();
                          }
                          catch(Exception e)
                           {
                               System.out.println("MediaException generated in starting sound ==>"+e);
                           }
                          
                       }

        }
        
        else if (screenState == 3 && !paused && optionSelection == 1 && keyCode == -5)
        {   
                      // Back returns to the menu. optionSelection is set to 0 again the next time
                      // the screen is entered from the menu.
                      this.screenState = 0;
        }

                else if (screenState == 3 && !paused && keyCode == -1)
        {System.out.println("Jordan");
                 // optionSelection wraps between 0 and 1 in both directions.
                 optionSelection--;
                 if (optionSelection < 0)
                    optionSelection = 1;
        }
        else if (screenState == 3 && !paused && keyCode == -2)
        {
                 optionSelection++;
                 if (optionSelection > 1)
                    optionSelection = 0;
        }
        else if (keyCode == -5 && screenState == 0 && menuSelection == 3 && !paused)
        { try
          {
           
           // Quitting stops the menu music first. A failed stop is only logged, and quit still
           // runs.
           if(midlet.startingPlayer.getState()!=Player.CLOSED)
           midlet.startingPlayer.stop();

          }
          catch(Exception e)
          {
              System.out.println("Sound stop"+e);
          }
               this.midlet.quit();
        }

        else if (keyCode == -6 && screenState == 2 && !paused)
        {      
                if(soundOn == 1)
                          {
                              try
                              {
                                  if(backgroundPlayer.getState()!=Player.CLOSED)
                                  backgroundPlayer.stop();

                                  try
                                  {
                                  midlet.startingPlayer = Manager.createPlayer(getClass().getResourceAsStream("/starting.mid"), "audio/midi");
                                  midlet.startingPlayer.realize();
                                  midlet.startingPlayer.prefetch();
                                  midlet.startingPlayer.setLoopCount(-1);
                                  midlet.startingPlayer.start();
                                  }
                                  catch(Exception e)
                           {
                               System.out.println("MediaException in starting sound ==>"+e);
                           }
                              }
                              catch(Exception e)
                              {
                                  System.out.println("Sound stop"+e);
                              }

                          }
               // Leaving the katha also moves the menu highlight back to the first entry; leaving
               // the puja keeps the current entry.
               kathaSoundStarted = false;
               this.screenState = 0;
               this.menuSelection = 0;

               
        }

        else if (keyCode == -7 && screenState == 2 && !paused)
        {
                // Restarting the katha jumps back to the top and, because the flag is cleared,
                // rebuilds its music on the next frame.
                kathaSoundStarted = false;
                this.kathaScrollY = 193;
                 
        }

        else if (keyCode == -6 && paused)
        {
                // Resume clears paused and repaints. That paint finds a null timer and starts the
                // loop again.
                paused = false;
                repaint();
        }

        else if (keyCode == -7 && paused)
        {
                this.midlet.quit();
        }
        
    }
    
    //Pauses the game and its sound when the canvas is hidden, resumes the sound when it is shown again
    protected void hideNotify() {

        // On the intro and the menu, only the menu music is stopped and the game is not marked as
        // paused.
        if(screenState<=0)
            {
                
                try
                {
                    midlet.startingPlayer.stop();
                }catch(Exception e)
                {
                   

                    System.out.println("MediaException in starting sound stop "+e);
                }
            }
        
                 if (screenState > 0)
                {
             // On the other screens, paused is set and that screen's player is stopped:
             // backgroundPlayer for the puja and katha, startingPlayer for the options.
             paused = true;
             if (screenState == 1)
             {
                 try
                 {
                 backgroundPlayer.stop();
                 }catch(Exception e)
                 {
                     System.out.println("Exception background sound not stop in screen\t1"+e);
                 }

             }
             else if (screenState == 2)
             {
                 try
                 {
                 backgroundPlayer.stop();
                 }catch(Exception e)
                 {
                    

                     System.out.println("Exception background sound not stop in screen 2"+e);
                 }
                 
             }
             else if (screenState == 3)
             {
                 try
                 {
                 midlet.startingPlayer.stop();
                 }catch(Exception e)
                 {


                     System.out.println("Exception background sound not stop in screen 3"+e);
                 }
    }

               // The timer is stopped in both branches, so no frames run while the canvas is
               // hidden.
               stopTimer();
                }
                 else
                 {
                     stopTimer();
                 }
               
        
    }

    /**
     * Only the menu restarts the loop here. The intro and the other screens rely on paint, which
     * starts the timer whenever it is null and paused is false.
     */
    protected void showNotify() {
        
      if(screenState == 0)
          if( timer==null)
              startTimer();

        // paused is cleared only when sound is on; with sound off, the pause view stays until the
        // left soft key resumes. With sound on, the player for the current screen is prefetched
        // and started again.
        if(soundOn == 1)
        {
            paused = false;
            if(screenState<=0)
            {
              
                try
                {
                    midlet.startingPlayer.prefetch();
                    midlet.startingPlayer.start();
                }catch(Exception e)
                {
                   

                    System.out.println("Error in show notify "+e);
                }
            }
            else if(screenState == 1)
            {
                try
                {
                    backgroundPlayer.prefetch();
                    backgroundPlayer.start();
                }catch(Exception e)
                {
                   

                    System.out.println("Exception in screen1 "+e);
                }
            }
            else if(screenState == 2)
            {
                try
                {
                    backgroundPlayer.prefetch();
                    backgroundPlayer.start();
                }catch(Exception e)
                {
                   

                    System.out.println("Exception in screen2 "+e);
                }
                
            }
            else if(screenState == 3)
            {
                try
                {
                    midlet.startingPlayer.prefetch();
                    midlet.startingPlayer.start();
                }catch(Exception e)
                {
                   

                    System.out.println("Exception in screen3 "+e);
                }
            }
        }
      
    }
    

}

import java.util.TimerTask;

class GameTimerTask extends TimerTask {
    PujaCanvas game;
 
    public GameTimerTask(PujaCanvas g) {
        game = g;
    }
    
    //Resets the screen state when the tick reaches 10, then refreshes the canvas.
    public void run() {
        // Only an exact value of 10 resets; tick then restarts at 1, not 0.
        if (game.midlet.tick == 10) {
            game.screenState = 0;
            game.midlet.tick = 1;
        }
        game.refresh();
    }
}

import java.util.TimerTask;

class GameTickTask extends TimerTask {
    MyMidlet midlet;
    LoadingCanvas loadingCanvas;
 
    public GameTickTask(MyMidlet m) {
        midlet = m;
        // Each task makes its own LoadingCanvas instead of sharing one.
        loadingCanvas = new LoadingCanvas(m);
    }
    
    //Advances the tick, then refreshes the loading screen.
    public void run() {
        // Runs on the Timer's thread, not the display event thread.
        midlet.tick++;
        loadingCanvas.refresh();
    }
}

/*
 * Shows a loading screen: a white background, the handy image, and the letters of LOADING. One
 * letter is drawn large, its neighbours medium and the rest small, and each paint moves the large
 * letter one place right, wrapping back to the start. The constructor makes this canvas the
 * current display, and refresh forces an immediate synchronous repaint.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class LoadingCanvas extends FullCanvas {
    MyMidlet midlet;
    Display display;
    int highlightIndex, frameCount;
    int screenWidth, screenHeight;
    char[] loadingChars = {'L', 'O', 'A', 'D', 'I', 'N', 'G'};
     
    public LoadingCanvas(MyMidlet mid) {
        midlet = mid;
        // Screen size is read once here and reused by every paint.
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        display = Display.getDisplay(midlet);
        display.setCurrent(this);
    }
 
    public void paint(Graphics g) {
        frameCount++;
      	g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        
        try {
            // If the image is null, drawImage throws, and the catch lets the letters still draw.
            g.drawImage(midlet.handyImage, 0, screenHeight/2-35, Graphics.TOP|Graphics.LEFT);
        } catch (Exception e) {
            System.out.println("Images are not loaded");
        }

        g.setColor(0xff0000);
        // Letters start at x 50 and step 12 pixels, so the seven land at 50 through 122.
        for (int i=0,x=50; i<loadingChars.length; i++,x+=12) {
            if(i == highlightIndex) {
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
            } else if ((i == highlightIndex-1) || (i == highlightIndex+1) || (highlightIndex == 6 && i ==0)) {
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            } else {
                g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
            }
            g.drawChar(loadingChars[i], x,190, Graphics.TOP|Graphics.LEFT);
        }
        // Advancing after drawing means the next frame highlights the next letter, cycling 0 to 6.
        highlightIndex++;
        if (highlightIndex == loadingChars.length) highlightIndex = 0;
    }
    
    void refresh() {
        repaint();
        serviceRepaints();
    }
}

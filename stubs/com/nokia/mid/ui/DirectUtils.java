// Stands in for Nokia's UI API (com.nokia.mid.ui), which no registry serves:
// only the members that the game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils
{
    // A DirectGraphics that draws through g with Graphics.drawRegion.
    public static DirectGraphics getDirectGraphics(final Graphics g)
    {
        return new DirectGraphics()
        {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation)
            {
                // The manipulation goes to drawRegion unchanged, so only one Sprite transform
                // works, where Nokia's combines flags.
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), manipulation, x, y, anchor);
            }
        };
    }
}

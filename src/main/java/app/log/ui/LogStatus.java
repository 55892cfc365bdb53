/*
 * Creates a borderless window that stays on top, 300 by 100 pixels, held in a static field.
 */
package app.log.ui;

import javax.swing.JWindow;

public class LogStatus 
{

    private LogStatus()
    {
        win = new JWindow();
        win.setAlwaysOnTop(true);
        win.setSize(300, 100);
        
        
    }
    
    LogStatus status;
    private static JWindow win;

    
}

/*
 * On the first getInstance call, creates one shared instance and three Thread objects; each getter
 * returns the same thread on every call.
 */
package app.log.utils;

public class Backgrounds 
{
    public static Backgrounds getInstance()
    {
        if ( instance == null )
        {
            instance = new Backgrounds();
            
            // Each thread is built with no task, so starting it runs nothing and ends at once.
            saveToLocal = new Thread();
            saveToServer = new Thread();
            pullFromServer = new Thread();
        }
        return instance;
    }

    public Thread getSaveToLocal(Runnable r) 
    {        
        return saveToLocal;
    }

    public Thread getSaveToServer(Runnable r)
    {
        return saveToServer;
    }
    
    public Thread getPullFromServer(Runnable r)
    {
        return pullFromServer;
    }
    
    private static Backgrounds instance = null;
    
    private static Thread saveToLocal;
    private static Thread saveToServer;
    private static Thread pullFromServer;

}

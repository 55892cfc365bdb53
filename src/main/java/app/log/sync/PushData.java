/*
 * Sends local log entries to the server one at a time. push loads the entry that
 * LogLoader.getForServer returns, posts its fields and passes the reply to respHandler. A positive
 * SUCCESS reports the entry to SaveLog and queues another push at once. Any other reply replaces
 * the executor and schedules a retry a minute later through startPush.
 */
package app.log.sync;

import org.json.JSONObject;
import app.log.db.LogLoader;
import app.log.db.LogModel;
import app.log.db.SaveLog;
import app.log.http.Http_Post;
import app.log.http.LogUrls;
import app.log.utils.LogKeys;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushData implements LogKeys
{
    public synchronized void push()
    {
        running = true;

        long start = System.currentTimeMillis();

        lm = new LogLoader().getForServer();

        System.out.println("Started data push..."+lm.getId());

        // An id of 0 returns without scheduling anything, so pushing resumes only when startPush
        // is called again.
        if (lm.getId() == 0)
        {
            running = false;
            return;
        }

        map = new HashMap<>();
        map.put(COMPANY_ID, ""+lm.getCompany_id());
        map.put(FYEAR, ""+lm.getfYear());

        map.put("gen_id", ""+lm.getGenId());
        map.put("table_name", ""+lm.getTableName());
        map.put("log_key", ""+lm.getLogKey());
        map.put("log_val", ""+lm.getLogVal());

        map.put("create_by", ""+lm.getCreateBy());
        map.put("create_on", ""+lm.getCreateOn());
        map.put("status", ""+lm.getStatus());
        map.put("save_local", ""+lm.getSavedToLocal());
        map.put("save_server", ""+lm.getSavedToServer());

        Http_Post post = new Http_Post().
                setData(map).
                setUrl(LogUrls.SERVER_SAVE);

        String resp = post.getResponse();

        long end = System.currentTimeMillis();

        System.out.println("Response time: "+(end-start));

        respHandler(resp);
    }

    private synchronized void respHandler(String resp)
    {
        System.out.println("Push Response: "+resp);

        // A failed request has no reply and is retried like a refusal.
        JSONObject json = new JSONObject(resp == null ? "{}" : resp);

        // optInt gives 0 for a missing or non-numeric SUCCESS, so the empty object built for a
        // null reply takes the retry branch.
        if (json.optInt(SUCCESS) > 0)
        {
            new SaveLog().notifyServerSave(lm);
            // Queued rather than called, so a long backlog doesn't grow the stack.
            service.execute(runPush);
        }
        else
        {
            // Because service is set again before startPush runs, startPush skips its null branch
            // and only schedules the one-minute retry.
            service.shutdown();
            service = Executors.newSingleThreadScheduledExecutor();
            startPush();
        }
    }

    public void startPush()
    {
        // The first call pushes at once on the calling thread and also schedules a push a minute
        // later.
        if (service == null)
        {
            service = Executors.newSingleThreadScheduledExecutor();
            push();
        }

        service.schedule(runPush, 1, TimeUnit.MINUTES);


    }

    Runnable runPush = new Runnable()
    {
        @Override
        public void run()
        {
            push();
        }
    };

    Thread logToServer;
    volatile boolean running = false;

    /**
     * Holds the entry being pushed so that respHandler can pass it to SaveLog after the reply.
     */
    LogModel lm;
    HashMap<String,String> map;

    ScheduledExecutorService service;
}

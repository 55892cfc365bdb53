/*
 * Pulls log entries from the server one at a time and saves them locally, keeping a marker file
 * per company and fiscal year so each request asks only for entries past the last one saved.
 * startPull runs runPull every minute on one thread, and runPull repeats pull for as long as the
 * previous pull saved an entry. pull posts the company, fiscal year and marker, parses the reply
 * into a LogModel and hands it to LogToDb. A positive save writes the entry's CREATE_ON value back
 * as the new marker.
 */
package app.log.sync;

import org.json.JSONObject;
import app.log.db.LogModel;
import app.log.http.HttpResponse;
import app.log.http.Http_Post;
import app.log.http.LogUrls;
import app.log.local.LogToDb;
import app.log.utils.LogKeys;

import conf.Application;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class PullData implements LogKeys
{
    private void pull()
    {
        // Set before the request so the minute tick skips while a pull is still in flight.
        running = true;
        // Cleared here so that the loop in runPull stops unless this pull's response saves an
        // entry.
        next = false;

        HashMap<String,String> rMap = new HashMap<>();
        rMap.put(COMPANY_ID, ""+ Application.COMPANY_ID);
        rMap.put(FYEAR, ""+ Application.FISCAL_YEAR);
        // gen_id carries the stored marker, which updateMax sets from the last saved entry's
        // CREATE_ON value, not its GEN_ID; a new marker file sends 0.
        rMap.put("gen_id", ""+ getMax());

        Http_Post post = new Http_Post()
                .setUrl(pull_url)
                .setData(rMap);

        post.onResponse(new HttpResponse()
        {
            @Override
            public void success(String response)
            {
                System.out.println("Pull response: "+response);
                LogModel mdl = parseResponse(response);

                LogToDb logToDb = new LogToDb(mdl);

                // Only a positive save count moves the marker and sets next, so a refused or empty
                // reply ends the loop until the next minute tick.
                if (logToDb.save() > 0)
                {
                    updateMax(mdl.getCreateOn());
                    next = true;
                }
            }
        });

        // The request runs in this call, so here it has ended, whatever its outcome, and the next
        // tick pulls again.
        running = false;
    }

    /**
     * A positive SUCCESS fills the model from CONTENTS; otherwise the model keeps its defaults.
     */
    private LogModel parseResponse(String resp)
    {
        LogModel mdl = new LogModel();

        // A reply that is not valid JSON, or has no SUCCESS key, makes org.json throw
        // JSONException out of success.
        JSONObject json = new JSONObject(resp);

        int success = json.getInt(SUCCESS);

        if (success > 0)
        {
            // Every field read below must be present in CONTENTS, because the get methods throw on
            // a missing key.
            JSONObject cont = json.getJSONObject(CONTENTS);

            mdl.setId(cont.getLong("ID"));
            mdl.setCompany_id(cont.getLong("COMPANY_ID"));
            mdl.setfYear(cont.getString("FYEAR"));
            mdl.setGenId(cont.getLong("GEN_ID"));

            mdl.setTableName(cont.getString("TABLE_NAME"));
            mdl.setLogKey(cont.getInt("LOG_KEY"));
            mdl.setLogVal(cont.getString("LOG_VAL"));

            mdl.setCreateOn(cont.getLong("CREATE_ON"));
            mdl.setCreateBy(cont.getLong("CREATE_BY"));

            mdl.setStatus(cont.getInt("STATUS"));
            mdl.setSavedToLocal(cont.getInt("SAVED_LOCAL"));
            mdl.setSavedToServer(cont.getInt("SAVED_SERVER"));
        }

        return mdl;
    }

    // Reads the last pulled marker from the sync file, creating it with "0" if missing
    private long getMax()
    {
        long maxNum = 0;

        try
        {
            File file = new File(file_name);
            // A missing file is created holding 0, so the first pull asks from the start.
            if (!file.exists())
                try
                {
                    file.createNewFile();
                    FileUtils.writeStringToFile(file, "0");
                }
                catch (IOException ex)
                {
                    Logger.getLogger(PullData.class.getName()).log(Level.SEVERE, null, ex);
                }
            String str = FileUtils.readFileToString(new File(file_name));
            // An empty or non-numeric file makes parseLong throw NumberFormatException, which
            // these catches do not handle; an IOException leaves the result at 0.
            maxNum = Long.parseLong(str);
        }
        catch (IOException ex)
        {
            Logger.getLogger(PullData.class.getName()).log(Level.SEVERE, null, ex);
        }

        return maxNum;
    }

    private void updateMax(long num)
    {

        File file = new File(file_name);

        try
        {
            // Overwrites the whole file so it holds one number: a saved entry with CREATE_ON 42
            // writes "42", and the next pull sends gen_id 42.
            FileUtils.writeStringToFile(file, num+"");
        } catch (IOException ex)
        {
            System.out.println("Error in reading file: "+ex.toString());
        }


    }

    public void startPull()
    {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // A delay of 0 starts the first pull at once and then every minute; on one thread, ticks
        // never overlap, and a run longer than a minute delays later ticks.
        service.scheduleAtFixedRate(runPull, 0, 1, TimeUnit.MINUTES);
    }

    Runnable runPull = new Runnable()
    {
        @Override
        public void run()
        {
            // Each entry saved asks for the next one through this loop, so a long backlog doesn't
            // grow the stack.
            if (!running) do pull(); while (next);
        }
    };

    /**
     * running stops a tick from starting a pull while one is marked in progress; next keeps
     * runPull looping after a saved entry.
     */
    boolean running = false;
    boolean next = false;
    String pull_url = LogUrls.SERVER_PULL;
    /**
     * Joins company id and fiscal year, so company 3 and fiscal year 7 give info/files/Sync37.txt.
     */
    String file_name = "info/files/Sync"+Application.COMPANY_ID+Application.FISCAL_YEAR+".txt";

}

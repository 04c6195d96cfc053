// Stand-in for FFmpegKit (com.arthenica.ffmpegkit, not served by any registry here), which runs
// Debian's /usr/bin/ffmpeg and /usr/bin/ffprobe. This file: what every session shares - the id,
// the arguments, the external process, its output and its return code.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One run of ffmpeg or ffprobe. Sessions get increasing ids starting at 1. Asynchronous sessions
 * run on a pool of 10 daemon threads; every callback is called on the session's worker thread.
 */
public abstract class AbstractSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final AtomicLong NEXT_THREAD = new AtomicLong(1);
    private static final ExecutorService POOL = Executors.newFixedThreadPool(10, runnable -> {
        Thread thread = new Thread(runnable, "ffmpegkit-" + NEXT_THREAD.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    });
    /** Sessions that are queued or running, by id; FFmpegKit.cancel looks here. */
    static final Map<Long, AbstractSession> ACTIVE = new ConcurrentHashMap<>();

    private final long sessionId = NEXT_ID.getAndIncrement();
    private final String executable;
    private final String[] arguments;
    private final LogCallback logCallback;
    private final StringBuilder output = new StringBuilder();
    private volatile ReturnCode returnCode;
    private volatile Process process;
    private volatile boolean cancelled;

    AbstractSession(String executable, String[] arguments, LogCallback logCallback) {
        this.executable = executable;
        this.arguments = arguments.clone();
        this.logCallback = logCallback;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments.clone();
    }

    /** Null until the process has ended. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything the tool wrote so far (stdout and stderr), one line per line. */
    public String getOutput() {
        synchronized (output) {
            return output.toString();
        }
    }

    /** Called for each output line; the default appends it to the output and logs it. */
    void onLine(String line) {
        synchronized (output) {
            output.append(line).append('\n');
        }
        if (logCallback != null) {
            deliver(() -> logCallback.apply(new Log(sessionId, line)));
        }
    }

    /** Called after the process has ended and the return code is set. */
    void onEnded() {
    }

    /** Runs this session on the pool; onComplete runs after it has ended. */
    void startAsync(Runnable onComplete) {
        ACTIVE.put(sessionId, this);
        POOL.execute(() -> {
            try {
                run();
            } finally {
                ACTIVE.remove(sessionId);
            }
            if (onComplete != null) {
                deliver(onComplete);
            }
        });
    }

    /** Runs this session on the calling thread. */
    void runSync() {
        ACTIVE.put(sessionId, this);
        try {
            run();
        } finally {
            ACTIVE.remove(sessionId);
        }
    }

    /** Stops the process (SIGTERM); the session then ends with return code 255. */
    void cancel() {
        cancelled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    private void run() {
        int exitCode;
        try {
            if (cancelled) {
                exitCode = ReturnCode.CANCEL;
            } else {
                List<String> command = new ArrayList<>();
                command.add(executable);
                command.addAll(Arrays.asList(arguments));
                // Unlike the library, which runs ffmpeg inside the app process, this starts a
                // separate process with stdin from /dev/null.
                process = new ProcessBuilder(command)
                        .redirectErrorStream(true)
                        .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                        .start();
                if (cancelled) {
                    process.destroy();
                }
                readLines(process.getInputStream());
                exitCode = process.waitFor();
            }
        } catch (IOException e) {
            onLine(executable + ": " + e.getMessage());
            exitCode = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            exitCode = ReturnCode.CANCEL;
        }
        returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exitCode);
        onEnded();
    }

    /** ffmpeg ends its progress lines with '\r', other lines with '\n': both end a line here. */
    private void readLines(InputStream stream) throws IOException {
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\n' || c == '\r') {
                    if (line.length() > 0) {
                        onLine(line.toString());
                        line.setLength(0);
                    }
                } else {
                    line.append((char) c);
                }
            }
            if (line.length() > 0) {
                onLine(line.toString());
            }
        }
    }

    /** A failing callback is reported and does not stop the session. */
    static void deliver(Runnable callback) {
        try {
            callback.run();
        } catch (RuntimeException e) {
            System.err.println("ffmpegkit stand-in: callback failed: " + e);
            e.printStackTrace();
        }
    }
}

// Stand-in for DBFlow 4 (com.github.Raizlabs.DBFlow, not served by any registry): only the members
// this project calls, written from its callers; it stores in Android's SQLite for real.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Work queued on the single database thread, run inside one SQLite transaction; success or error
 * is then reported on the main thread.
 */
public class Transaction {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    private final ITransaction work;
    private final DatabaseDefinition database;
    private final Success success;
    private final Error error;
    private Future<?> pending;

    Transaction(Builder builder) {
        work = builder.work;
        database = builder.database;
        success = builder.success;
        error = builder.error;
    }

    public synchronized void execute() {
        pending = QUEUE.submit(this::run);
    }

    /** Takes the transaction off the queue if it has not started yet. */
    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel(false);
        }
    }

    private void run() {
        try {
            DatabaseWrapper wrapper = database.getWritableDatabase();
            wrapper.beginTransaction();
            try {
                work.execute(wrapper);
                wrapper.setTransactionSuccessful();
            } finally {
                wrapper.endTransaction();
            }
        } catch (Throwable t) {
            if (error != null) {
                FlowManager.runOnMainThread(() -> error.onError(this, t));
            } else {
                Log.e("DBFlow", "transaction failed", t);
            }
            return;
        }
        if (success != null) {
            FlowManager.runOnMainThread(() -> success.onSuccess(this));
        }
    }

    public static class Builder {
        final ITransaction work;
        final DatabaseDefinition database;
        Success success;
        Error error;

        public Builder(ITransaction work, DatabaseDefinition database) {
            this.work = work;
            this.database = database;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}

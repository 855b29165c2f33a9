/*
 * Logs to standard output when scheduled server work starts and when it completes; accepted and
 * rejected events are dropped.
 */
package com.calvanor.server.test.connector;

import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkListener;

public class WorkListenerImpl implements WorkListener {

    public void workAccepted(WorkEvent e) {
    }

    public void workCompleted(WorkEvent e) {
        System.out.println("Work completed: " + e.toString());
    }

    public void workRejected(WorkEvent e) {
    }

    public void workStarted(WorkEvent e) {
        System.out.println("Work started: " + e.toString());
    }
    
}

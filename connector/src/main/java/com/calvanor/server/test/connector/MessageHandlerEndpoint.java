/*
 * Callbacks an endpoint implements to get messages and session closes.
 */
package com.calvanor.server.test.connector;

public interface MessageHandlerEndpoint {

    void sessionClosed(Object session) throws Exception ;

    void messageReceived(Object session, Object message) throws Exception ;
    
}

/*
 * Holds the settings for one endpoint activation: the port, which defaults to 9999, and the
 * resource adapter the container injects through setResourceAdapter. The adapter reads the port
 * when it activates an endpoint for MessageHandlerEndpoint.
 */
package com.calvanor.server.test.connector;

import java.io.Serializable;

import javax.resource.ResourceException;
import javax.resource.spi.Activation;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ResourceAdapter;

@Activation(messageListeners = MessageHandlerEndpoint.class)
public class ActivationSpecImpl implements ActivationSpec, Serializable {

    private static final long serialVersionUID = 4066786308956239733L;
    
    private ResourceAdapter ra;

    /**
     * Used unless the container sets a port, and passed to the server built for this spec.
     */
    private int port = 9999;

    public ActivationSpecImpl() {
        System.out.println("Creating ActivationSpec");
    }

    public ResourceAdapter getResourceAdapter() {
        return ra;
    }

    public void setResourceAdapter(ResourceAdapter resourceAdapter) throws ResourceException {
        this.ra = resourceAdapter;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Runs no checks, so any port value, including zero or a negative one, reaches activation
     * unchanged.
     */
    public void validate() throws InvalidPropertyException {
    }

    @Override
    public String toString() {
        return "[" + this.getClass().getSimpleName() + "]";
    }
    
}

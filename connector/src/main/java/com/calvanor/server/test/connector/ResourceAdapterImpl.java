/*
 * Runs one JServer for each activated endpoint on the container's work manager. start must run
 * first, because it captures the WorkManager that endpointActivation schedules each server on.
 * Activation builds a server from the endpoint factory and the spec's port, records it under the
 * spec, then schedules it with no start timeout. Deactivation finds the server by the same spec
 * and releases it.
 */
package com.calvanor.server.test.connector;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.Connector;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.resource.spi.work.WorkManager;
import javax.transaction.xa.XAResource;

@Connector(displayName = "JServer Resource Adapter",
vendorName = "Example Vendor",
eisType = "TCP NIO server",
version = "1.0")
public class ResourceAdapterImpl implements ResourceAdapter {

    private WorkManager workManager;

    /**
     * Keyed by the spec object itself, and ActivationSpecImpl does not override equals or
     * hashCode, so deactivation must pass the same instance used at activation.
     */
    private final Map<ActivationSpec, JServer> servers = new ConcurrentHashMap<>();

    public ResourceAdapterImpl() {
    }

    public void start(BootstrapContext ctx) throws ResourceAdapterInternalException {
        System.out.println("start ResourceAdapter");
        this.workManager = ctx.getWorkManager();
    }

    public void stop() {
        System.out.println("stop ResourceAdapter");
    }

    public void endpointActivation(MessageEndpointFactory messageEndpointFactory, ActivationSpec activationSpec) throws ResourceException {
        System.out.println("endpointActivation");
        // Only ActivationSpecImpl carries a port, so other spec types are rejected before any
        // server is built.
        if (!(activationSpec instanceof ActivationSpecImpl)) {
            throw new NotSupportedException("Invalid spec, Should be a " + ActivationSpecImpl.class.getName() + " was: " + activationSpec);
        }
        try {
            JServer server = new JServer(messageEndpointFactory, ((ActivationSpecImpl) activationSpec).getPort());
            servers.put(activationSpec, server);
            workManager.scheduleWork(server, WorkManager.INDEFINITE, null, new WorkListenerImpl());
        } catch (IOException e) {
            // The IOException from building the server is wrapped, so the container gets a
            // ResourceException.
            throw new ResourceException(e);
        }
    }

    public void endpointDeactivation(MessageEndpointFactory endpointFactory, ActivationSpec spec) {
        System.out.println("endpointDeactivation");
        servers.remove(spec).release();
    } 

    public XAResource[] getXAResources(ActivationSpec[] activationSpecs) throws ResourceException {
        return null;
    }
    
}

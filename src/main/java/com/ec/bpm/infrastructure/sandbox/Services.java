package com.ec.bpm.infrastructure.sandbox;

import com.ec.bpm.BpmException;
import com.ec.bpm.util.Guard;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the services that a sandbox hands to its scopes
 */
public class Services
{
    private final Map<Class<?>, Object> services = new HashMap<>();


    /**
     * Registers a service
     * @param type The type the service is required by
     * @param service The service
     * @return This instance
     */
    public <T> Services register(Class<T> type, T service)
    {
        Guard.argNotNull("type", type);
        Guard.argNotNull("service", service);

        // Registering a type again replaces the earlier service. Lookup goes by the exact class
        // given, so a service is found only under the type it was registered with.
        services.put(type, service);
        return this;
    }


    /**
     * Gets a registered service
     * @param type The type the service was registered with
     * @return The service
     * @throws BpmException When no service is registered for the type
     */
    public <T> T require(Class<T> type)
    {
        Guard.argNotNull("type", type);

        Object service = services.get(type);
        if (service == null)
        {
            throw new BpmException("No service registered for '" + type.getName() + "'");
        }

        // register ties each service to its type, so this cast holds for typed calls.
        return type.cast(service);
    }
}

/*
 * Hands its single Services registry to each scope and then runs the work on that scope.
 */
package com.ec.bpm.infrastructure.sandbox;

import com.ec.bpm.util.Guard;

import java.util.function.Function;

/**
 * Default sandbox implementation, handing its services to each scope that it runs
 */
public class DefaultSandbox implements ISandbox
{
    private final Services services;


    public DefaultSandbox(Services services)
    {
        Guard.argNotNull("services", services);

        this.services = services;
    }


    @Override
    public <S extends Scope<?>, R> R execute(S scope, Function<S, R> work)
    {
        Guard.argNotNull("scope", scope);
        Guard.argNotNull("work", work);

        // Setting services first lets the work read them; otherwise scope.services() would be
        // null.
        scope.services(services);
        return work.apply(scope);
    }
}

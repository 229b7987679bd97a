package com.ec.bpm.infrastructure.sandbox;

import com.ec.bpm.util.Guard;

/**
 * Scope in which a sandbox runs a work function
 * @param <T> The type given by the scope kind
 */
public abstract class Scope<T>
{
    /**
     * Null until a sandbox runs the scope.
     */
    private Services services;


    /**
     * Gets the services of the sandbox that runs the scope
     */
    public Services services()
    {
        return services;
    }


    /**
     * Package-private, so only sandbox code in this package can set it.
     */
    void services(Services services)
    {
        this.services = services;
    }


    /**
     * Scope builder
     * @param <S> The scope type
     */
    public abstract static class Builder<S extends Scope<?>>
    {
        private final Class<S> scopeClass;


        protected Builder(Class<S> scopeClass)
        {
            Guard.argNotNull("scopeClass", scopeClass);

            this.scopeClass = scopeClass;
        }


        /**
         * Creates a new scope
         * @return The scope, of the builder's scope class
         */
        public S create()
        {
            // Throws ClassCastException when createScope returns a scope of a class other than the
            // builder's.
            return scopeClass.cast(createScope());
        }


        /**
         * Creates the scope instance
         */
        protected abstract Scope<?> createScope();
    }
}

package com.ec.bpm.api.process;

import com.ec.bpm.infrastructure.sandbox.Scope;

/**
 * Sandbox scope that make available ecbpm context to the work function
 */
public class ProcessSupportScope extends Scope<Object>
{
    /**
     * The context is not null-checked here; a scope built with null yields a null context() inside
     * the work function.
     */
    private EcbpmSupportContext context;

    public ProcessSupportScope(EcbpmSupportContext context)
    {
        this.context = context;
    }

    /**
     * Get the scope current invocation context
     */
    public EcbpmSupportContext context()
    {
        return context;
    }

    /**
     * Creates a new process support scope builder
     * @param context The support context
     */
    public static Builder build(EcbpmSupportContext context)
    {
        // Each support call builds a new scope around the same context.
        return new Builder(context);
    }


    /**
     * Scope builder
     */
    public static class Builder extends Scope.Builder<ProcessSupportScope>
    {
        private EcbpmSupportContext context;

        public Builder(EcbpmSupportContext context)
        {
            super(ProcessSupportScope.class);

            this.context = context;
        }

        /**
         * The builder's stored context is handed to each created scope, so one builder can create
         * many scopes that share that context.
         */
        @Override
        protected ProcessSupportScope createScope()
        {
            return new ProcessSupportScope(this.context);
        }
    }
}

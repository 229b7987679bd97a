package com.ec.bpm.api.process;

import com.ec.bpm.Ref;
import com.ec.bpm.api.process.impl.DefaultNodeInstance;
import com.ec.bpm.api.process.impl.DefaultProcessInstance;
import com.ec.bpm.api.process.impl.DefaultVariableInstance;
import com.ec.bpm.util.Guard;
import com.ec.bpm.util.model.chaining.ChainBuilder;
import com.ec.bpm.util.model.chaining.HandlerBase;

/**
 * Main support handler
 */
public abstract class EcbpmSupport
{
    //contains all support factories
    private static ChainBuilder<Object, EcbpmSupport> factories = new ChainBuilder<>();

    /**
     * Register a new ecbpm support factory
     * @param factory The factory to handle a special context type
     */
    public static void register(IEcbpmSupportFactory factory)
    {
        // Every factory accepts any context; a factory signals that it cannot serve a context by
        // returning null, which lets the chain try the next one.
        factories.append(new HandlerBase<Object, EcbpmSupport>(){
            @Override
            protected boolean canHandle(Object context)
            {
                return true;
            }

            @Override
            protected boolean isHandled(EcbpmSupport handlerResult)
            {
                // A null result counts as not handled, so the context passes on to the next
                // registered factory.
                return handlerResult != null;
            }

            @Override
            protected EcbpmSupport doHandle(Object context)
            {
                return factory.create(context);
            }
        });
    }

    /**
     * Clears registration
     */
    public static void reset()
    {
        // This replaces the whole chain, so every factory registered earlier is dropped, and of()
        // throws until register() is called again.
        factories = new ChainBuilder<>();
    }


    /**
     * Builds required support for a context object
     * @param context The context object
     */
    public static EcbpmSupport of(Object context)
    {
        Guard.argNotNull("context", context);

        // Handlers are tried in registration order, and the first factory that returns non-null
        // wins. An empty chain has no first handler.
        HandlerBase<Object, EcbpmSupport> first = factories.get();
        EcbpmSupport solved = first == null ? null : first.handle(context);

        // A null result means every registered factory declined, or none is registered.
        if (solved == null)
        {
            throw new NoSupportFound(context.getClass());
        }

        return solved;
    }


    /**
     * Returns the target context data
     */
    protected abstract EcbpmSupportContext context();


    /**
     * Gets access to input variable information
     * @param name The given name
     */
    public IVariableInstance inputVar(String name)
    {
        Ref var = context().nodeInsInputVarOf(name);
        // Input and output variables are owned by the current node instance and belong to the
        // current process instance.
        return new DefaultVariableInstance(context().sandboxSupplier().get(), context(), var, context().currentNodeIns(), context().currentProcessIns());
    }

    /**
     * Gets access to output variable information
     * @param name The given name
     */
    public IVariableInstance outputVar(String name)
    {
        Ref var = context().nodeInsOutputVarOf(name);
        return new DefaultVariableInstance(context().sandboxSupplier().get(), context(), var, context().currentNodeIns(), context().currentProcessIns());
    }

    /**
     * Gets access to process variable information
     * @param name The given name
     */
    public IVariableInstance processVar(String name)
    {
        Ref var = context().processInsVarOf(name);
        // A process variable is owned by the process instance itself, so the owner and the
        // belonging process are the same ref.
        return new DefaultVariableInstance(context().sandboxSupplier().get(), context(), var, context().currentProcessIns(), context().currentProcessIns());
    }


    /**
     * Gets access to current node instance
     */
    public INodeInstance nodeIns()
    {
        return new DefaultNodeInstance(context().sandboxSupplier().get(), context(), context().currentNodeIns(), context().currentProcessIns());
    }

    /**
     * Gets access to a node instance
     * @param ref The node instance reference
     */
    public INodeInstance nodeIns(Ref ref)
    {
        // Only the shape of the ref is checked here, through conversion to a node instance ref;
        // this does not prove the instance exists.
        if (!context().isValidNodeIns(ref))
        {
            throw new IllegalArgumentException("Specified node instance reference is not valid");
        }

        // The given node is assumed to belong to the current process instance.
        return new DefaultNodeInstance(context().sandboxSupplier().get(), context(), ref, context().currentProcessIns());
    }


    /**
     * Gets access to current process instance
     */
    public IProcessInstance processIns()
    {
        return new DefaultProcessInstance(context().sandboxSupplier().get(), context(), context().currentProcessIns());
    }

    /**
     * Gets access to a process instance
     * @param ref The process instance reference
     */
    public IProcessInstance processIns(Ref ref)
    {
        // This checks convertibility only, as for node instances.
        if (!context().isValidProcessIns(ref))
        {
            throw new IllegalArgumentException("Specified process instance reference is not valid");
        }

        return new DefaultProcessInstance(context().sandboxSupplier().get(), context(), ref);
    }

}

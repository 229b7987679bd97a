package com.ec.bpm.api.process;

import com.ec.bpm.Ref;
import com.ec.bpm.domain.process.model.node.NodeInstanceRef;
import com.ec.bpm.domain.process.model.process.ProcessInstanceRef;
import com.ec.bpm.domain.process.model.var.VariableInstanceRef;
import com.ec.bpm.infrastructure.sandbox.ISandbox;
import com.ec.bpm.util.Guard;

import java.util.function.Supplier;

/**
 * Contains information about the context of an activity to support
 */
public abstract class EcbpmSupportContext
{
    /**
     * The sandbox is fetched anew on each call, so every support operation gets whatever sandbox
     * the supplier returns at that time.
     */
    private final Supplier<ISandbox> sandboxSupplier;

    private final Ref currentNodeIns;
    private final Ref currentProcessIns;


    public EcbpmSupportContext(Supplier<ISandbox> sandboxSupplier, NodeInstanceRef currentNodeIns, ProcessInstanceRef currentProcessIns)
    {
        Guard.argNotNull("sandboxSupplier", sandboxSupplier);
        Guard.argNotNull("currentNodeIns", currentNodeIns);
        Guard.argNotNull("currentProcessIns", currentProcessIns);

        this.sandboxSupplier = sandboxSupplier;

        // The typed refs are stored as plain refs rebuilt from their full id, so the getters hand
        // out Ref and not the domain type.
        this.currentNodeIns = Ref.ofFullId(currentNodeIns.fullId());
        this.currentProcessIns = Ref.ofFullId(currentProcessIns.fullId());
    }


    /**
     * Gets the current node instance
     * @return The node instance reference
     */
    public Ref currentNodeIns()
    {
        return currentNodeIns;
    }

    /**
     * Gets the current process instance
     * @return The process instance reference
     */
    public Ref currentProcessIns()
    {
        return currentProcessIns;
    }


    /**
     * Checks if the reference points to a node instance
     * @param ref The ref object
     * @return true or false
     */
    public boolean isValidNodeIns(Ref ref)
    {
        // The result is true when the ref can be converted to a node instance ref, for example
        // when it has the right id form.
        return NodeInstanceRef.ofConvertible(ref).isPresent();
    }


    /**
     * Checks if the reference points to a process instance
     * @param ref The ref object
     * @return true or false
     */
    public boolean isValidProcessIns(Ref ref)
    {
        return ProcessInstanceRef.ofConvertible(ref).isPresent();
    }


    /**
     * Checks if the reference points to a variable instance
     * @param ref The ref object
     * @return true or false
     */
    public boolean isValidVariableIns(Ref ref)
    {
        return VariableInstanceRef.ofConvertible(ref).isPresent();
    }


    /**
     * Gets a supplier of the sandbox to use to interact
     * @return The supplier
     */
    public Supplier<ISandbox> sandboxSupplier()
    {
        return sandboxSupplier;
    }



    /**
     * Retrieves the internal reference of an input variable instance
     * @param name The variable name in the current context
     * @return The instance ref
     */
    public abstract Ref nodeInsInputVarOf(String name);


    /**
     * Retrieves the internal reference of an output variable instance
     * @param name The variable name in the current context
     * @return The instance ref
     */
    public abstract Ref nodeInsOutputVarOf(String name);


    /**
     * Retrieves the internal reference of a process variable instance
     * @param name The variable name in the current context
     * @return The instance ref
     */
    public abstract Ref processInsVarOf(String name);

}

/*
 * Wraps one variable instance together with its owner and the process instance it belongs to, and
 * writes data-holder relations and presentation or data metadata for it. Each method opens a
 * separate sandbox execution with a ProcessSupportScope built from the shared context, takes the
 * relation or meta store from the scope's services, performs one write or delete and returns this
 * for chaining. Metadata is scoped by the belonging process instance; data-holder relations hang
 * off the owner. Display meta keys share one prefix so resetPresentation can clear them together.
 */
package com.ec.bpm.api.process.impl;

import com.ec.bpm.Ref;
import com.ec.bpm.api.process.EcbpmSupportContext;
import com.ec.bpm.api.process.IVariableInstance;
import com.ec.bpm.api.process.ProcessSupportScope;
import com.ec.bpm.domain.process.model.dataset.DataSetRef;
import com.ec.bpm.infrastructure.data.IMetaStore;
import com.ec.bpm.infrastructure.data.IRelationStore;
import com.ec.bpm.infrastructure.sandbox.ISandbox;
import com.ec.bpm.util.Guard;
import com.ec.bpm.util.PrefixedPropertyAccessor;
import com.ec.bpm.util.PropertyAccessor;
import com.ec.bpm.util.RefCollection;

/**
 * Default variable instance implementation
 */
public class DefaultVariableInstance implements IVariableInstance
{
    private final ISandbox sandbox;
    private final EcbpmSupportContext context;

    private final Ref variableInstance;
    /**
     * As EcbpmSupport builds it, the owner is the current node instance for input and output
     * variables and the current process instance for process variables.
     */
    private final Ref variableInstanceOwner;
    /**
     * Passed as the scope argument to every meta write and to the data-holder relation write.
     */
    private final Ref belongingProcessInstance;


    public DefaultVariableInstance(ISandbox sandbox, EcbpmSupportContext context, Ref variableInstance, Ref variableInstanceOwner, Ref belongingProcessInstance)
    {
        Guard.argNotNull("sandbox", sandbox);
        Guard.argNotNull("context", context);
        Guard.argNotNull("variableInstance", variableInstance);
        Guard.argNotNull("variableInstanceOwner", variableInstanceOwner);
        Guard.argNotNull("belongingProcessInstance", belongingProcessInstance);

        this.sandbox = sandbox;
        this.context = context;

        this.variableInstance = variableInstance;
        this.variableInstanceOwner = variableInstanceOwner;
        this.belongingProcessInstance = belongingProcessInstance;
    }


    @Override
    public IVariableInstance markAsDataHolder()
    {
        // Runs for its side effect only; the lambda returns null and the method returns this.
        sandbox.execute(ProcessSupportScope.build(context).create(),
                        scope ->
                        {
                            IRelationStore relationStore = scope.services().require(IRelationStore.class);
                            // Links the owner to a one-element collection holding this variable
                            // under the data-holder relation name, scoped by the belonging
                            // process.
                            relationStore.persist(
                                    variableInstanceOwner,
                                    "ecbpm.domain.process.data_holder_var",
                                    RefCollection.of(variableInstance),
                                    belongingProcessInstance);

                            return null;
                        });

        return this;
    }


    @Override
    public IVariableInstance unMarkAsDataHolder()
    {
        sandbox.execute(ProcessSupportScope.build(context).create(),
                        scope ->
                        {
                            IRelationStore relationStore = scope.services().require(IRelationStore.class);

                            // Deletes with the same owner, relation name and collection that
                            // markAsDataHolder wrote; no process instance argument is given here.
                            relationStore.delete(
                                    variableInstanceOwner,
                                    "ecbpm.domain.process.data_holder_var",
                                    RefCollection.of(variableInstance));

                            return null;
                        });

        return this;
    }


    @Override
    public IVariableInstance setData(DataSetRef ref, String subject, String uri)
    {
        Guard.argNotNull("ref", ref);

        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope ->
                {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // Writes data set id, subject and uri in one persist call, zipped from
                    // name/value pairs; only the data set ref is null-checked, so subject and uri
                    // go through as given.
                    metaStore.persist(
                            variableInstance, belongingProcessInstance,
                            PropertyAccessor.build(
                                    "ecbpm.domain.process.data_set", ref.fullId(),
                                    "ecbpm.domain.process.data_subject", subject,
                                    "ecbpm.domain.process.data_uri", uri));

                    return null;
                });

        return this;
    }


    @Override
    public IVariableInstance setData(String dataSetType, String dataSetId, String subject, String uri)
    {
        Guard.argNotNull("dataSetType", dataSetType);
        Guard.argNotNull("dataSetId", dataSetId);

        // Joins type and id with a slash to form the data set id: type "order" and id "42" give
        // "order/42".
        return setData(new DataSetRef(dataSetType + "/" + dataSetId), subject, uri);
    }


    @Override
    public IVariableInstance setDataSubject(String subject)
    {
        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope ->
                {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // Overwrites only the subject key, leaving the data set and uri written by
                    // setData in place.
                    metaStore.persist(
                            variableInstance, belongingProcessInstance,
                            "ecbpm.domain.process.data_subject", subject);

                    return null;
                });

        return this;
    }


    @Override
    public IVariableInstance withLabel(String label)
    {
        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope ->
                {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // Label and description keys sit outside the display meta prefix, so
                    // resetPresentation deletes them by their own prefixes.
                    metaStore.persist(
                            variableInstance, belongingProcessInstance,
                            "ecbpm.domain.process.label", label);

                    return null;
                });

        return this;
    }


    @Override
    public IVariableInstance withDescription(String description)
    {
        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope ->
                {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    metaStore.persist(
                            variableInstance, belongingProcessInstance,
                            "ecbpm.domain.process.description", description);

                    return null;
                });

        return this;
    }


    @Override
    public IVariableInstance withMeta(String name, String value)
    {
        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope ->
                {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // The name is prefixed so it lands among the keys resetPresentation clears:
                    // "color" becomes "ecbpm.domain.process.display_meta.color".
                    metaStore.persist(
                            variableInstance, belongingProcessInstance,
                            toMetaName(name), value);

                    return null;
                });

        return this;
    }


    @Override
    public IVariableInstance withMeta(String... nameValuePairs)
    {
        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope ->
                {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // Pairs are zipped by toMeta into one accessor wrapped with the display meta
                    // prefix and persisted in a single call.
                    metaStore.persist(
                            variableInstance, belongingProcessInstance,
                            toMeta(nameValuePairs)
                    );

                    return null;
                });

        return this;
    }


    @Override
    public IVariableInstance resetPresentation()
    {
        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope ->
                {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // Each delete matches keys by prefix on this variable only; data set, subject
                    // and uri keys are left untouched.
                    metaStore.deleteByPrefix(RefCollection.of(variableInstance), "ecbpm.domain.process.label");
                    metaStore.deleteByPrefix(RefCollection.of(variableInstance), "ecbpm.domain.process.description");
                    // The trailing dot limits the delete to display meta entries, as written by
                    // withMeta.
                    metaStore.deleteByPrefix(RefCollection.of(variableInstance), "ecbpm.domain.process.display_meta.");

                    return null;
                });

        return this;
    }


    @Override
    public Ref of()
    {
        return variableInstance;
    }


    /**
     * Retrieves the belonging variable instance owner
     */
    public Ref variableInstanceOwner()
    {
        return this.variableInstanceOwner;
    }

    /**
     * Retrieves the belonging process instance
     */
    public Ref belongingProcessInstance()
    {
        return this.belongingProcessInstance;
    }


    /**
     * Single-name counterpart of toMeta; both must use the prefix that resetPresentation deletes.
     */
    private String toMetaName(String name)
    {
        return "ecbpm.domain.process.display_meta." + name;
    }


    private PrefixedPropertyAccessor toMeta(String[] nameValuePairs)
    {
        // Builds the name/value accessor from the flat array and wraps it with the display meta
        // prefix, the same one toMetaName prepends.
        PrefixedPropertyAccessor wrapped = PrefixedPropertyAccessor.wrap(
                PropertyAccessor.build(nameValuePairs),
                "ecbpm.domain.process.display_meta.");

        wrapped.enablePrefixTransparentMode(false);

        return wrapped;
    }
}

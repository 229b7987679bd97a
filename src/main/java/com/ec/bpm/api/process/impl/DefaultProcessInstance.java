/*
 * Wraps one process instance reference for tagging and for reading the node instance groups
 * attached to it. Each call opens its own sandbox execution with a ProcessSupportScope built from
 * the shared context and pulls the meta or relation store from the scope's services. Group reads
 * look up relations under a name derived the same way DefaultNodeInstance derives it when
 * assigning a group.
 */
package com.ec.bpm.api.process.impl;

import com.ec.bpm.Ref;
import com.ec.bpm.api.process.EcbpmSupportContext;
import com.ec.bpm.api.process.IProcessInstance;
import com.ec.bpm.api.process.ProcessSupportScope;
import com.ec.bpm.infrastructure.data.IMetaStore;
import com.ec.bpm.infrastructure.data.IRelationStore;
import com.ec.bpm.infrastructure.sandbox.ISandbox;
import com.ec.bpm.util.Guard;
import com.ec.bpm.util.LetterCase;
import com.ec.bpm.util.RefCollection;
import com.ec.bpm.util.Strings;

import java.util.Collection;

/**
 * Default process instance implementation
 */
public class DefaultProcessInstance implements IProcessInstance
{
    private final ISandbox sandbox;
    private final EcbpmSupportContext context;

    private final Ref processInstance;


    public DefaultProcessInstance(ISandbox sandbox, EcbpmSupportContext context, Ref processInstance)
    {
        Guard.argNotNull("sandbox", sandbox);
        Guard.argNotNull("context", context);
        Guard.argNotNull("processInstance", processInstance);

        this.sandbox = sandbox;
        this.context = context;

        this.processInstance = processInstance;
    }


    @Override
    public IProcessInstance applyTag(String tag)
    {
        return sandbox.execute(ProcessSupportScope.build(context).create(),
                scope -> {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // The process instance is both the target and the scope argument, whereas node
                    // tags are scoped by their owning process.
                    metaStore.persist(processInstance, processInstance,
                            "ecbpm.domain.vtag.tag", tag);

                    return this;
                });
    }


    @Override
    public IProcessInstance removeTag()
    {
        return sandbox.execute(ProcessSupportScope.build(context).create(),
                scope -> {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // Untagging writes an empty string under the tag key rather than deleting it.
                    metaStore.persist(processInstance, processInstance,
                            "ecbpm.domain.vtag.tag", "");
                    return this;
                });
    }


    @Override
    public Collection<Ref> allIn(String name)
    {
        String relationName = getRelationName(name);

        RefCollection<Ref> storedRelations = sandbox.execute(ProcessSupportScope.build(context).create(),
                scope -> {
                    IRelationStore store = scope.services().require(IRelationStore.class);
                    // The lookup is keyed by the process instance this object stands for.
                    return store.getOne(processInstance, relationName);
                });

        // Converts the stored references to a list whose entries can be passed to nodeIns(Ref).
        return storedRelations.toList();
    }


    @Override
    public Ref firstIn(String name)
    {
        String relationName = getRelationName(name);

        RefCollection<Ref> storedRelations = sandbox.execute(ProcessSupportScope.build(context).create(),
                scope -> {
                    IRelationStore store = scope.services().require(IRelationStore.class);
                    return store.getOne(processInstance, relationName);
                });

        // Takes the first stored reference, or null when the group holds none.
        return storedRelations.first().orElse(null);
    }


    /**
     * Same formula as the node instance group naming: for the name "a" the suffix is "_97",
     * because "a".hashCode() is 97. Changing one copy alone breaks lookups of groups assigned
     * through node instances.
     */
    private String getRelationName(String name)
    {
        return  "node_ins_group_" + Strings.toDelimiterSeparated(name, "_", LetterCase.Lower) + "_" + name.hashCode();
    }


    @Override
    public Ref of()
    {
        return processInstance;
    }
}

/*
 * Wraps one node instance reference and its owning process instance, and turns tag and group calls
 * into writes on the meta and relation stores. Each operation runs in its own sandbox execution
 * with a ProcessSupportScope built from the shared context, and takes its store from that scope's
 * services. Groups are stored as named relations from the owner to this node, so
 * DefaultProcessInstance can list them under the same relation name.
 */
package com.ec.bpm.api.process.impl;

import com.ec.bpm.Ref;
import com.ec.bpm.api.process.EcbpmSupportContext;
import com.ec.bpm.api.process.INodeInstance;
import com.ec.bpm.api.process.ProcessSupportScope;
import com.ec.bpm.infrastructure.data.IMetaStore;
import com.ec.bpm.infrastructure.data.IRelationStore;
import com.ec.bpm.infrastructure.data.Relation;
import com.ec.bpm.infrastructure.sandbox.ISandbox;
import com.ec.bpm.util.Guard;
import com.ec.bpm.util.LetterCase;
import com.ec.bpm.util.Strings;

/**
 * Default node instance implementation
 */
public class DefaultNodeInstance implements INodeInstance
{
    private final ISandbox sandbox;
    private final EcbpmSupportContext context;

    private final Ref nodeInstance;
    /**
     * Owner of the node; EcbpmSupport passes a process instance here, and it is both the subject
     * of group relations and the scope argument of tag writes.
     */
    private final Ref nodeInstanceOwner;


    public DefaultNodeInstance(ISandbox sandbox, EcbpmSupportContext context, Ref nodeInstance, Ref belongingProcessInstance)
    {
        Guard.argNotNull("sandbox", sandbox);
        Guard.argNotNull("context", context);
        Guard.argNotNull("nodeInstance", nodeInstance);
        Guard.argNotNull("belongingProcessInstance", belongingProcessInstance);

        this.sandbox = sandbox;
        this.context = context;

        this.nodeInstance = nodeInstance;
        this.nodeInstanceOwner = belongingProcessInstance;
    }


    @Override
    public INodeInstance applyTag(String tag)
    {
        // The lambda returns this, so sandbox.execute yields this object and calls can be chained.
        return sandbox.execute(ProcessSupportScope.build(context).create(),
                scope -> {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    metaStore.persist(nodeInstance, nodeInstanceOwner,
                            "ecbpm.domain.vtag.tag", tag);

                    return this;
                });
    }


    @Override
    public INodeInstance removeTag()
    {
        return sandbox.execute(ProcessSupportScope.build(context).create(),
                scope -> {
                    IMetaStore metaStore = scope.services().require(IMetaStore.class);

                    // Removal stores an empty string under the same tag key instead of deleting
                    // the entry.
                    metaStore.persist(nodeInstance, nodeInstanceOwner,
                            "ecbpm.domain.vtag.tag", "");
                    return this;
                });
    }


    @Override
    public INodeInstance assignGroup(String name)
    {
        String relationName = getRelationNameForGroup(name);

        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope -> {
                    IRelationStore store = scope.services().require(IRelationStore.class);
                    // The relation runs from the owner to this node under the group name, the
                    // shape DefaultProcessInstance reads back; the store's return value is
                    // discarded and this is returned.
                    return store.persist(new Relation(nodeInstanceOwner, relationName, nodeInstance), nodeInstanceOwner);
                });

        return this;

    }


    @Override
    public INodeInstance unAssignGroup(String name)
    {
        String relationName = getRelationNameForGroup(name);

        sandbox.execute(ProcessSupportScope.build(context).create(),
                scope -> {
                    IRelationStore store = scope.services().require(IRelationStore.class);
                    return store.delete(new Relation(nodeInstanceOwner, relationName, nodeInstance));
                });

        return this;
    }


    /**
     * Must stay identical to DefaultProcessInstance.getRelationName, or groups written here are
     * not found there. The hashCode suffix keeps names that differ only in case apart: "Ab" ends
     * in "_2113" and "ab" in "_3105". The name must not be null, since hashCode is called on it.
     */
    private String getRelationNameForGroup(String name)
    {
        return  "node_ins_group_" + Strings.toDelimiterSeparated(name, "_", LetterCase.Lower) + "_" + name.hashCode();
    }


    @Override
    public Ref of()
    {
        return nodeInstance;
    }
}

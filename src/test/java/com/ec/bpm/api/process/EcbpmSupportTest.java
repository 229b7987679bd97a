/*
 * Drives EcbpmSupport against in-memory stores through a sandbox and checks the stored meta values
 * and relations directly by key. Each test first registers the default factory and builds a
 * support for node n1 of process p1. Afterwards the factories are cleared, because registration
 * goes through static methods and would otherwise carry over to the next test.
 */
package com.ec.bpm.api.process;

import com.ec.bpm.Ref;
import com.ec.bpm.api.process.impl.DefaultEcbpmSupport;
import com.ec.bpm.api.process.impl.DefaultEcbpmSupportFactory;
import com.ec.bpm.domain.process.model.dataset.DataSetRef;
import com.ec.bpm.domain.process.model.node.NodeInstanceRef;
import com.ec.bpm.domain.process.model.process.ProcessInstanceRef;
import com.ec.bpm.domain.process.model.var.VariableInstanceRef;
import com.ec.bpm.infrastructure.data.IMetaStore;
import com.ec.bpm.infrastructure.data.IRelationStore;
import com.ec.bpm.infrastructure.data.MemoryMetaStore;
import com.ec.bpm.infrastructure.data.MemoryRelationStore;
import com.ec.bpm.infrastructure.sandbox.DefaultSandbox;
import com.ec.bpm.infrastructure.sandbox.ISandbox;
import com.ec.bpm.infrastructure.sandbox.Services;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class EcbpmSupportTest
{
    /**
     * Equals the context's NodeInstanceRef("n1"), since Ref equality goes by full id, so
     * assertions can use these plain refs.
     */
    private static final Ref NODE = Ref.ofFullId("node_ins:n1");
    private static final Ref OTHER_NODE = Ref.ofFullId("node_ins:n2");
    private static final Ref PROCESS = Ref.ofFullId("process_ins:p1");
    private static final String TAG = "ecbpm.domain.vtag.tag";

    /**
     * JUnit builds a new test instance per test method by default, so these stores start empty in
     * each test.
     */
    private final MemoryMetaStore metas = new MemoryMetaStore();
    private final MemoryRelationStore relations = new MemoryRelationStore();
    private final ISandbox sandbox = new DefaultSandbox(new Services()
            .register(IMetaStore.class, metas)
            .register(IRelationStore.class, relations));
    private EcbpmSupport support;


    /**
     * Context of node n1 in a process, mapping a variable name to var_ins:in.NAME, out.NAME or proc.NAME
     */
    private class TestContext extends EcbpmSupportContext
    {
        /**
         * The process id varies so that one test can build a second support whose node relations
         * hang off p2.
         */
        TestContext(String processId)
        {
            super(() -> sandbox, new NodeInstanceRef("n1"), new ProcessInstanceRef(processId));
        }

        @Override
        public Ref nodeInsInputVarOf(String name)
        {
            // Name "a" maps to var_ins:in.a, which the tests rebuild with Ref.ofFullId to read the
            // stores.
            return new VariableInstanceRef("in." + name);
        }

        @Override
        public Ref nodeInsOutputVarOf(String name)
        {
            return new VariableInstanceRef("out." + name);
        }

        @Override
        public Ref processInsVarOf(String name)
        {
            return new VariableInstanceRef("proc." + name);
        }
    }


    @BeforeEach
    void registerDefaultFactory()
    {
        EcbpmSupport.register(new DefaultEcbpmSupportFactory());
        support = EcbpmSupport.of(new TestContext("p1"));
    }


    @AfterEach
    void resetFactories()
    {
        // Clears every registered factory so that the lookup tests start from a known list.
        EcbpmSupport.reset();
    }


    @Test
    void supportLookupTakesTheFirstNonNullFactoryUntilReset()
    {
        EcbpmSupportContext context = new TestContext("p1");
        EcbpmSupport fallback = new DefaultEcbpmSupport(context);
        EcbpmSupport.reset();
        // Order matters: the null-returning factory is skipped, the default one answers contexts,
        // and the last one catches everything else.
        EcbpmSupport.register(anything -> null);
        EcbpmSupport.register(new DefaultEcbpmSupportFactory());
        EcbpmSupport.register(anything -> fallback);

        // A context is answered by the default factory, so the fallback is not reached.
        assertNotSame(fallback, EcbpmSupport.of(context));
        // The default factory returns null for a plain string, so the lookup falls through to the
        // fallback.
        assertSame(fallback, EcbpmSupport.of("not a context"));

        EcbpmSupport.reset();
        // With no factory left, the lookup throws NoSupportFound.
        assertThrows(NoSupportFound.class, () -> EcbpmSupport.of(context));
    }


    @Test
    void variablePresentationIsStoredAndReset()
    {
        support.inputVar("a").withLabel("A").withDescription("About a").withMeta("color", "red");
        support.outputVar("b").withMeta("x", "1", "y", "2");
        support.processVar("c").withLabel("C");

        Ref a = Ref.ofFullId("var_ins:in.a");
        Ref b = Ref.ofFullId("var_ins:out.b");
        assertEquals("A", metas.get(a, "ecbpm.domain.process.label"));
        assertEquals("About a", metas.get(a, "ecbpm.domain.process.description"));
        assertEquals("red", metas.get(a, "ecbpm.domain.process.display_meta.color"));
        assertEquals("1", metas.get(b, "ecbpm.domain.process.display_meta.x"));
        assertEquals("2", metas.get(b, "ecbpm.domain.process.display_meta.y"));
        assertEquals("C", metas.get(Ref.ofFullId("var_ins:proc.c"), "ecbpm.domain.process.label"));

        // Reset removes the label, the description and the display meta together.
        support.inputVar("a").resetPresentation();
        assertNull(metas.get(a, "ecbpm.domain.process.label"));
        assertNull(metas.get(a, "ecbpm.domain.process.description"));
        assertNull(metas.get(a, "ecbpm.domain.process.display_meta.color"));
    }


    @Test
    void dataHolderMarkHangsOffTheVariableOwner()
    {
        support.inputVar("a").markAsDataHolder();
        support.processVar("c").markAsDataHolder();

        String name = "ecbpm.domain.process.data_holder_var";
        // An input variable's mark is a relation from the node, and a process variable's mark is a
        // relation from the process.
        assertEquals(List.of(Ref.ofFullId("var_ins:in.a")), relations.getOne(NODE, name).toList());
        assertEquals(List.of(Ref.ofFullId("var_ins:proc.c")), relations.getOne(PROCESS, name).toList());

        support.inputVar("a").unMarkAsDataHolder();
        // Unmarking deletes the relation, leaving an empty list rather than null.
        assertEquals(List.of(), relations.getOne(NODE, name).toList());
    }


    @Test
    void dataBindingStoresDataSetSubjectAndUri()
    {
        Ref a = Ref.ofFullId("var_ins:in.a");
        Ref b = Ref.ofFullId("var_ins:out.b");
        support.inputVar("a").setData(new DataSetRef("orders/7"), "customer", "mem://orders/7").setDataSubject("total");
        support.outputVar("b").setData("invoices", "9", "amount", "mem://invoices/9");

        assertEquals("data_set:orders/7", metas.get(a, "ecbpm.domain.process.data_set"));
        assertEquals("total", metas.get(a, "ecbpm.domain.process.data_subject"));
        assertEquals("mem://orders/7", metas.get(a, "ecbpm.domain.process.data_uri"));
        // setData with a type and an id stores them joined by a slash: "invoices" and "9" give
        // data_set:invoices/9.
        assertEquals("data_set:invoices/9", metas.get(b, "ecbpm.domain.process.data_set"));
        assertEquals("amount", metas.get(b, "ecbpm.domain.process.data_subject"));
    }


    @Test
    void nodeTagsAreAppliedAndRemovedAndABadRefIsRefused()
    {
        support.nodeIns().applyTag("running");
        support.nodeIns(OTHER_NODE).applyTag("waiting").removeTag();

        assertEquals("running", metas.get(NODE, TAG));
        // removeTag keeps the key with an empty string, not null.
        assertEquals("", metas.get(OTHER_NODE, TAG));
        // A process ref is refused where a node ref is needed.
        assertThrows(IllegalArgumentException.class, () -> support.nodeIns(PROCESS));
    }


    @Test
    void nodeGroupsAreRelationsFromTheProcessInstance()
    {
        support.nodeIns().assignGroup("Review Team");
        support.nodeIns(OTHER_NODE).assignGroup("Review Team").unAssignGroup("Review Team");

        // The expected name joins the group's words lower-cased with underscores, then adds the
        // String.hashCode of the raw name; "Review Team" gives node_ins_group_review_team_ plus
        // that hash.
        String relationName = "node_ins_group_review_team_" + "Review Team".hashCode();
        // n2 was unassigned, so only n1 remains in the group.
        assertEquals(List.of(NODE), relations.getOne(PROCESS, relationName).toList());
    }


    @Test
    void processTagsAreAppliedAndRemovedAndABadRefIsRefused()
    {
        Ref other = Ref.ofFullId("process_ins:p2");
        support.processIns().applyTag("late");
        support.processIns(other).applyTag("late").removeTag();

        assertEquals("late", metas.get(PROCESS, TAG));
        assertEquals("", metas.get(other, TAG));
        // A node ref is refused where a process ref is needed.
        assertThrows(IllegalArgumentException.class, () -> support.processIns(NODE));
    }


    @Test
    void groupLookupListsTheGroupInOrderAndKeepsNamesApart()
    {
        support.nodeIns().assignGroup("A b");
        support.nodeIns(OTHER_NODE).assignGroup("A b");

        // Members come back in the order they were assigned.
        assertEquals(List.of(NODE, OTHER_NODE), List.copyOf(support.processIns().allIn("A b")));
        assertEquals(NODE, support.processIns().firstIn("A b"));
        // "a_b" gives the same words as "A b" but a different hash suffix, so the lookup finds
        // nothing and firstIn gives null.
        assertEquals(List.of(), List.copyOf(support.processIns().allIn("a_b")));
        assertNull(support.processIns().firstIn("a_b"));
    }


    @Test
    void groupLookupReadsTheGivenProcessInstance()
    {
        Ref other = Ref.ofFullId("process_ins:p2");
        support.nodeIns().assignGroup("g");
        // This support's context is p2, so n2's group relation hangs off p2 and not p1.
        EcbpmSupport.of(new TestContext("p2")).nodeIns(OTHER_NODE).assignGroup("g");

        // processIns(other) reads p2 rather than the context's p1, where only n1 is in g.
        assertEquals(List.of(OTHER_NODE), List.copyOf(support.processIns(other).allIn("g")));
        assertEquals(OTHER_NODE, support.processIns(other).firstIn("g"));
    }
}

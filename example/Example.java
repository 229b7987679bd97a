/*
 * Wires in-memory meta and relation stores into a sandbox, registers the default support factory
 * and gets a support for node n1 of process p1 through ActivityContext. It then sets variable
 * presentation, data-holder marks, data bindings, tags and groups through that support. Last, it
 * prints what the stores hold by reading them directly under their key names. The factory must be
 * registered before EcbpmSupport.of is called, and every read comes after the writes it reports.
 */
import com.ec.bpm.Ref;
import com.ec.bpm.api.process.EcbpmSupport;
import com.ec.bpm.api.process.EcbpmSupportContext;
import com.ec.bpm.api.process.impl.DefaultEcbpmSupportFactory;
import com.ec.bpm.domain.process.model.dataset.DataSetRef;
import com.ec.bpm.domain.process.model.node.NodeInstanceRef;
import com.ec.bpm.domain.process.model.process.ProcessInstanceRef;
import com.ec.bpm.infrastructure.data.IMetaStore;
import com.ec.bpm.infrastructure.data.IRelationStore;
import com.ec.bpm.infrastructure.data.MemoryMetaStore;
import com.ec.bpm.infrastructure.data.MemoryRelationStore;
import com.ec.bpm.infrastructure.sandbox.DefaultSandbox;
import com.ec.bpm.infrastructure.sandbox.ISandbox;
import com.ec.bpm.infrastructure.sandbox.Services;

import java.util.Map;

/**
 * Plays the caller's part: an activity of node n1 in process p1 asks for support and uses each job.
 */
public class Example
{
    /**
     * The caller's context, mapping the activity's variable names to variable instance refs
     */
    static class ActivityContext extends EcbpmSupportContext
    {
        /**
         * Each map resolves a variable name to its instance ref; a name not in the map gives null
         * from get.
         */
        private final Map<String, Ref> inputs = Map.of("order", Ref.ofFullId("var_ins:v-order"));
        private final Map<String, Ref> outputs = Map.of("invoice", Ref.ofFullId("var_ins:v-invoice"));
        private final Map<String, Ref> processVars = Map.of("customer", Ref.ofFullId("var_ins:v-customer"));

        ActivityContext(ISandbox sandbox, String nodeId, String processId)
        {
            // The refs built here have the full ids node_ins:n1 and process_ins:p1, so they equal
            // the refs main builds with Ref.ofFullId, since Ref equality goes by full id.
            super(() -> sandbox, new NodeInstanceRef(nodeId), new ProcessInstanceRef(processId));
        }

        @Override
        public Ref nodeInsInputVarOf(String name)
        {
            return inputs.get(name);
        }

        @Override
        public Ref nodeInsOutputVarOf(String name)
        {
            return outputs.get(name);
        }

        @Override
        public Ref processInsVarOf(String name)
        {
            return processVars.get(name);
        }
    }


    public static void main(String[] args)
    {
        // main keeps these two stores so it can read back directly what the support wrote through
        // the sandbox.
        MemoryMetaStore metas = new MemoryMetaStore();
        MemoryRelationStore relations = new MemoryRelationStore();
        ISandbox sandbox = new DefaultSandbox(new Services()
                .register(IMetaStore.class, metas)
                .register(IRelationStore.class, relations));

        // With no factory registered, EcbpmSupport.of throws NoSupportFound; this factory answers
        // any EcbpmSupportContext.
        EcbpmSupport.register(new DefaultEcbpmSupportFactory());
        EcbpmSupport support = EcbpmSupport.of(new ActivityContext(sandbox, "n1", "p1"));
        Ref n1 = Ref.ofFullId("node_ins:n1");
        Ref n2 = Ref.ofFullId("node_ins:n2");
        Ref p1 = Ref.ofFullId("process_ins:p1");
        Ref p2 = Ref.ofFullId("process_ins:p2");

        // Variable presentation, data-holder mark and data binding
        support.inputVar("order").withLabel("Order").withDescription("The order to invoice").withMeta("icon", "cart");
        // withMeta takes name and value pairs, so icon=file and color=green are both stored as
        // display meta.
        support.outputVar("invoice").withLabel("Invoice").withMeta("icon", "file", "color", "green").markAsDataHolder()
                .setData(new DataSetRef("invoices/2026-17"), "lines", "mem://invoices/2026-17");
        // resetPresentation clears the label, description and display meta set before it, so
        // customer prints null for both.
        support.processVar("customer").withLabel("Customer").withDescription("Who pays").resetPresentation()
                .markAsDataHolder().setData("customers", "c-42", "address", "mem://customers/c-42").setDataSubject("name");

        // Node and process tags
        support.nodeIns().applyTag("running");
        // removeTag leaves the tag as an empty string, so n2 prints '' rather than null.
        support.nodeIns(n2).applyTag("waiting").removeTag();
        support.processIns().applyTag("late");
        support.processIns(p2).applyTag("archived");
        try
        {
            // p1 is a process ref, which nodeIns refuses with IllegalArgumentException.
            support.nodeIns(p1);
        }
        catch (IllegalArgumentException refused)
        {
            System.out.println("nodeIns(" + p1 + ") refused: " + refused.getMessage());
        }

        // Node groups and the group lookup
        support.nodeIns().assignGroup("Review Team");
        support.nodeIns(n2).assignGroup("Review Team");
        // Billing is assigned and then unassigned, so the Billing lookup below finds no node.
        support.nodeIns(n2).assignGroup("Billing").unAssignGroup("Billing");

        for (String var : new String[] { "var_ins:v-order", "var_ins:v-invoice", "var_ins:v-customer" })
        {
            Ref ref = Ref.ofFullId(var);
            // get returns null for any key never stored, and that null is printed as is.
            System.out.println(var + ": label=" + metas.get(ref, "ecbpm.domain.process.label")
                    + ", description=" + metas.get(ref, "ecbpm.domain.process.description")
                    + ", icon=" + metas.get(ref, "ecbpm.domain.process.display_meta.icon")
                    + ", color=" + metas.get(ref, "ecbpm.domain.process.display_meta.color")
                    + ", data set=" + metas.get(ref, "ecbpm.domain.process.data_set")
                    + ", subject=" + metas.get(ref, "ecbpm.domain.process.data_subject")
                    + ", uri=" + metas.get(ref, "ecbpm.domain.process.data_uri"));
        }
        System.out.println("data holders of n1: " + relations.getOne(n1, "ecbpm.domain.process.data_holder_var").toList());
        // customer is a process variable, so its mark is a relation from p1 rather than from n1.
        System.out.println("data holders of p1: " + relations.getOne(p1, "ecbpm.domain.process.data_holder_var").toList());
        for (Ref ref : new Ref[] { n1, n2, p1, p2 })
        {
            System.out.println("tag of " + ref + ": '" + metas.get(ref, "ecbpm.domain.vtag.tag") + "'");
        }
        // n1 and n2 joined Review Team in that order, so n1 comes first; processIns() and
        // processIns(p1) read the same instance here.
        System.out.println("group 'Review Team' of p1: " + support.processIns().allIn("Review Team")
                + ", first " + support.processIns(p1).firstIn("Review Team"));
        // firstIn gives null when the group holds no node.
        System.out.println("group 'Billing' of p1: " + support.processIns().allIn("Billing")
                + ", first " + support.processIns().firstIn("Billing"));
    }
}

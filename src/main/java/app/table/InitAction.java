/*
 * Step that queues two follow-up steps on its owner, first a PrepareStep and then a BindStep built
 * with the owner's context, and always reports true.
 */
package app.table;

final class InitAction implements Step {
    private final ForwardRealizedIterator owner;

    private InitAction(ForwardRealizedIterator owner) {
        this.owner = owner;
    }

    public boolean execute() {
        owner.steps.add(new PrepareStep(owner));
        owner.steps.add(new BindStep(owner, ForwardRealizedIterator.contextOf(owner)));
        return true;
    }

    /**
     * The marker argument is not read.
     */
    InitAction(ForwardRealizedIterator owner, EmptyIterator marker) {
        this(owner);
    }
}

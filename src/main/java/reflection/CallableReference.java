/*
 * Stores the fixed identity of a callable reference (receiver, owner class, name, signature) and
 * exposes the owner as a KClass whose kind depends on the top-level flag.
 */
package reflection;

import java.io.Serializable;

public abstract class CallableReference implements i5.a_2, Serializable
{
    /**
     * Transient, so it is left out of serialization and is null again after deserialization.
     */
    public transient i5.a_2 reflected;

    public final Object receiver;

    public final Class owner;

    public final String name;
    public final String signature;

    public final boolean isTopLevel;

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        super();

        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public final KClass getOwner() {
        Class owner = this.owner;
        if (owner == null)
            return null;

        KClass ownerClass;
        // A top-level owner is wrapped in a ClassReference; otherwise Reflection.createKClass
        // builds the KClass.
        if (isTopLevel)
            ownerClass = new ClassReference(owner);
        else
            ownerClass = Reflection.createKClass(owner);

        return ownerClass;
    }
}

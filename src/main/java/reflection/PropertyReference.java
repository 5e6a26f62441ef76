/*
 * Implements a receiver-bound property reference whose owner is ActionBarDelegate as a top-level
 * owner, named classSimpleName with a fixed JVM signature; a() yields the receiver's simple class
 * name. Equality, hashing and toString go through the Impl methods, which rely on getOwner and
 * getReflected.
 */
package reflection;

import util.ActionBarDelegate;

public abstract class PropertyReference extends CallableReference
        implements i5.d_2, c5.a_2
{
    public final boolean isCacheable;

    public PropertyReference(Object receiver) {
        super(receiver, ActionBarDelegate.class, "classSimpleName",
                "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true);

        // With caching off, getReflected takes its lazy branch: the first call stores
        // computeReflected()'s result, which is this object, in the inherited transient field, and
        // later calls reuse it.
        isCacheable = false;
    }

    @Override
    public final Object a() {
        return ((q5.i_2)this).receiver.getClass().getSimpleName();
    }

    public final i5.a_2 getReflected() {
        i5.a_2 reflected;
        if (isCacheable)
            reflected = this;
        else {
            reflected = this.reflected;
            if (reflected == null) {
                reflected = computeReflected();
                this.reflected = reflected;
            }
        }
        return reflected;
    }

    public final i5.a_2 computeReflected() {
        return this;
    }

    public final boolean equalsImpl(Object other) {
        if (other == this)
            return true;

        if (other instanceof PropertyReference) {
            CallableReference otherCall = (PropertyReference)other;
            // Each side's owner is a ClassReference, so owners match when the classes match; the
            // receiver is compared here but left out of hashCodeImpl, which still gives equal
            // objects equal hashes.
            return      getOwner().equals(otherCall.getOwner())
                    &&  name.equals(otherCall.name)
                    &&  signature.equals(otherCall.signature)
                    &&  KotlinUtils.areEqual(receiver, otherCall.receiver);
        } else if (other instanceof i5.d_2) {
            return other.equals(getReflected());
        }
        else {
            return false;
        }
    }

    @Override
    public final boolean equals(Object other) {
        return equalsImpl(other);
    }

    public final int hashCodeImpl() {
        return ((getOwner().hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode());
    }

    @Override
    public final int hashCode() {
        return hashCodeImpl();
    }

    public final String toStringImpl() {
        i5.a_2 reflected = getReflected();
        // When getReflected yields this object, as computeReflected makes it, the fallback text is
        // built, for example "property classSimpleName (Kotlin reflection is not available)".
        if (reflected != this) {
            return reflected.toString();
        }
        else
            return new StringBuilder("property ").append(name).append(" (Kotlin reflection is not available)").toString();
    }

    @Override
    public final String toString() {
        final String str = toStringImpl();
        return str;
    }
}

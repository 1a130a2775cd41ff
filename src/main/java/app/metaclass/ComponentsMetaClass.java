/*
 * Wraps an existing meta class, or one built for a given class, and adds a fallback for property
 * reads. lookupProperty first asks hasProperty through a cached dynamic call site and takes the
 * ordinary getProperty path when that is true. Otherwise it calls getComponents(name) on the
 * object itself. All instances share one static call-site array, which initCallSiteNames names and
 * getCallSiteArray rebuilds on demand, so lookupProperty depends on the index order of those
 * names.
 */
package app.metaclass;

import groovy.lang.DelegatingMetaClass;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class ComponentsMetaClass extends DelegatingMetaClass {

    public static SoftReference callSiteArrayRef;
    public ComponentsMetaClass (MetaClass metaClass) {
        super(metaClass);
        getCallSiteArray();
    }

    // Uses the regular property when it exists, otherwise asks the receiver's getComponents(name)
    public Object lookupProperty (Object object, String propertyName) throws Throwable {
        // hasProperty returns a MetaProperty or null, and booleanUnbox applies Groovy truth, so
        // any non-null result counts as the property existing.
        CallSite[] callSites = ComponentsMetaClass.getCallSiteArray();
        if (DefaultTypeTransformation.booleanUnbox(callSites[0].callCurrent(this, object, propertyName))) {
            // Calls DelegatingMetaClass's own getProperty(object, name), which forwards the read
            // to the wrapped meta class.
            return ScriptBytecodeAdapter.invokeMethodOnSuperN(DelegatingMetaClass.class, this, "getProperty", new Object[]{object, propertyName});
        }
        // Here the object must answer getComponents(String) itself, or the dynamic call fails with
        // a missing-method error.
        return callSites[1].call(object, propertyName);
    }

    public ComponentsMetaClass (Class<?> theClass) {
        super(theClass);
        getCallSiteArray();
    }

    public static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        ComponentsMetaClass.initCallSiteNames(names);
        return new CallSiteArray(ComponentsMetaClass.class, names);
    }

    public static void initCallSiteNames(String[] names) {
        // lookupProperty reads these two sites by position, so reordering them, or changing the
        // array size of 2 in createCallSiteArray, breaks the lookup.
        names[0] = "hasProperty";
        names[1] = "getComponents";
    }

    // Call sites are cached in a soft reference and rebuilt when collected
    public static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference softReference = callSiteArrayRef;
        // A null reference means first use and a null referent means the collector cleared it; in
        // either case a fresh array is built and cached again.
        if (softReference == null || (callSiteArray = (CallSiteArray)softReference.get()) == null) {
            callSiteArray = ComponentsMetaClass.createCallSiteArray();
            callSiteArrayRef = new SoftReference<CallSiteArray>(callSiteArray);
        }
        return callSiteArray.array;
    }

    public Object getSuperProperty (Class<?> sender, Object object, String propertyName, boolean useSuper, boolean fromInsideClass) {
        return super.getProperty(sender, object, propertyName, useSuper, fromInsideClass);
    }

    public Object getSuperProperty (Object object, String propertyName) {
        return super.getProperty(object, propertyName);
    }

    public Object getSuperProperty (String propertyName) {
        return super.getProperty(propertyName);
    }

    public MetaClass getStaticMetaClass() {
        // A subclass gets its meta class through initMetaClass. This exact class caches its
        // ClassInfo in the static field on the first call and reuses it afterwards.
        if (this.getClass() != ComponentsMetaClass.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = staticClassInfo;
        if (classInfo == null) {
            classInfo = ClassInfo.getClassInfo(this.getClass());
            staticClassInfo = classInfo;
        }
        return classInfo.getMetaClass();
    }
    public static transient boolean staticMetaClassFlag;
    public static ClassInfo staticClassInfo;
}

/*
 * Wraps a meta class so that a property the wrapped one does not know is read from the object's
 * getProperties(name) instead. lookupProperty checks hasProperty through a cached call site and
 * then either calls the inherited getProperty or dispatches getProperties dynamically on the
 * object. The two call sites live in a static soft-cached array that both constructors fill on
 * creation.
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

public class PropertiesMetaClass extends DelegatingMetaClass {

    public static SoftReference callSiteArrayRef;

    public PropertiesMetaClass(MetaClass metaClass) {
        super(metaClass);
        getCallSiteArray();
    }

    // Uses the regular property when it exists, otherwise asks the receiver's getProperties(name)
    public Object lookupProperty(Object object, String propertyName) throws Throwable {
        CallSite[] callSites = PropertiesMetaClass.getCallSiteArray();
        // Groovy truth turns hasProperty's MetaProperty-or-null result into a boolean, so any
        // non-null MetaProperty takes the ordinary path.
        if (DefaultTypeTransformation.booleanUnbox(callSites[0].callCurrent(this, object, propertyName))) {
            return ScriptBytecodeAdapter.invokeMethodOnSuperN(DelegatingMetaClass.class, this, "getProperty", new Object[]{object, propertyName});
        }
        // The name is passed as an argument, so this is a one-argument getProperties call on the
        // object.
        return callSites[1].call(object, propertyName);
    }

    public PropertiesMetaClass(Class<?> theClass) {
        super(theClass);
        getCallSiteArray();
    }

    public static CallSiteArray createCallSiteArray() {
        String[] names = new String[2];
        PropertiesMetaClass.initCallSiteNames(names);
        return new CallSiteArray(PropertiesMetaClass.class, names);
    }

    public static void initCallSiteNames(String[] names) {
        // lookupProperty reads these by index, so their order and the array size of 2 must stay in
        // step.
        names[0] = "hasProperty";
        names[1] = "getProperties";
    }

    // Call sites are cached in a soft reference and rebuilt when collected
    public static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference softReference = callSiteArrayRef;
        // The cache is refilled when it is unset or its referent has been collected.
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            callSiteArray = PropertiesMetaClass.createCallSiteArray();
            callSiteArrayRef = new SoftReference<CallSiteArray>(callSiteArray);
        }
        return callSiteArray.array;
    }

    public Object getSuperProperty(Class<?> sender, Object object, String propertyName, boolean useSuper, boolean fromInsideClass) {
        return super.getProperty(sender, object, propertyName, useSuper, fromInsideClass);
    }

    public Object getSuperProperty(Object object, String propertyName) {
        return super.getProperty(object, propertyName);
    }

    public Object getSuperProperty(String propertyName) {
        return super.getProperty(propertyName);
    }

    public MetaClass getStaticMetaClass() {
        // This exact class caches its ClassInfo on first use; subclasses go through initMetaClass.
        if (this.getClass() != PropertiesMetaClass.class) {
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

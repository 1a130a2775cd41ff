/*
 * Adds fallback behaviour to property reads and writes on top of a wrapped meta class. A read that
 * hasProperty rejects is answered by the object's getParameters(name). A write goes through the
 * normal setProperty path only when the property exists, and is then handed on to the object's
 * replace method in every case. Four dynamic call sites, named by index in initCallSiteNames, sit
 * in one static soft-cached array. lookupProperty uses indexes 0 and 1, and assignProperty uses 2
 * and 3.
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

public class ParametersMetaClass extends DelegatingMetaClass {

    public static SoftReference callSiteArrayRef;

    public ParametersMetaClass(MetaClass metaClass) {
        super(metaClass);
        getCallSiteArray();
    }

    // Uses the regular property when it exists, otherwise asks the receiver's getParameters(name)
    public Object lookupProperty(Object object, String propertyName) throws Throwable {
        CallSite[] callSites = ParametersMetaClass.getCallSiteArray();
        // A non-null MetaProperty from hasProperty is true under Groovy truth. A null result sends
        // the read to getParameters on the object.
        if (DefaultTypeTransformation.booleanUnbox(callSites[0].callCurrent(this, object, propertyName))) {
            return ScriptBytecodeAdapter.invokeMethodOnSuperN(DelegatingMetaClass.class, this, "getProperty", new Object[]{object, propertyName});
        }
        return callSites[1].call(object, propertyName);
    }

    // Sets the regular property when it exists, then always passes the value to the receiver's replace()
    public void assignProperty(Object object, String propertyName, Object newValue) throws Throwable {
        CallSite[] callSites = ParametersMetaClass.getCallSiteArray();
        // Index 2 is a separate hasProperty site from index 0, so reads and writes each keep their
        // own cached dispatch.
        if (DefaultTypeTransformation.booleanUnbox(callSites[2].callCurrent(this, object, propertyName))) {
            // Goes straight to DelegatingMetaClass.setProperty, which forwards the write to the
            // wrapped meta class.
            ScriptBytecodeAdapter.invokeMethodOnSuperN(DelegatingMetaClass.class, this, "setProperty", new Object[]{object, propertyName, newValue});
        }
        // Only the new value reaches replace and propertyName is dropped. So an assignment to "a"
        // and one to "b" with the same value make identical replace calls.
        callSites[3].call(object, newValue);
    }

    public ParametersMetaClass(Class<?> theClass) {
        super(theClass);
        getCallSiteArray();
    }

    public static CallSiteArray createCallSiteArray() {
        String[] names = new String[4];
        ParametersMetaClass.initCallSiteNames(names);
        return new CallSiteArray(ParametersMetaClass.class, names);
    }

    public static void initCallSiteNames(String[] names) {
        // Sites are read by position. Sites 0 and 2 both name hasProperty but stay distinct, and
        // the array size of 4 in createCallSiteArray must match.
        names[0] = "hasProperty";
        names[1] = "getParameters";
        names[2] = "hasProperty";
        names[3] = "replace";
    }

    // Call sites are cached in a soft reference and rebuilt when collected
    public static CallSite[] getCallSiteArray() {
        CallSiteArray callSiteArray;
        SoftReference softReference = callSiteArrayRef;
        // The array is rebuilt when the soft reference is unset or the collector has cleared it,
        // so callers always get a populated array.
        if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
            callSiteArray = ParametersMetaClass.createCallSiteArray();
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
        // Subclasses resolve through initMetaClass. Only this exact class caches its ClassInfo in
        // the static staticClassInfo.
        if (this.getClass() != ParametersMetaClass.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = staticClassInfo;
        if (classInfo == null) {
            classInfo = ClassInfo.getClassInfo(this.getClass());
            staticClassInfo = classInfo;
        }
        return classInfo.getMetaClass();
    }

    public void setSuperProperty(Class<?> sender, Object object, String propertyName, Object newValue, boolean useSuper, boolean fromInsideClass) {
        super.setProperty(sender, object, propertyName, newValue, useSuper, fromInsideClass);
    }

    /**
     * These overloads mirror getSuperProperty and let callers reach DelegatingMetaClass's
     * setProperty without any override in this class.
     */
    public void setSuperProperty(Object object, String propertyName, Object newValue) {
        super.setProperty(object, propertyName, newValue);
    }

    public void setSuperProperty(String propertyName, Object newValue) {
        super.setProperty(propertyName, newValue);
    }

    public static transient boolean staticMetaClassFlag;
    public static ClassInfo staticClassInfo;
}

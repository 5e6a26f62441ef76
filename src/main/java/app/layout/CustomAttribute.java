/*
 * Holds one typed custom attribute value parsed from an XML element, storing it in the field that
 * matches its data type. parseAttributes reads the element's styled attributes and keeps the last
 * name and last value seen, along with that value's type code. It then adds one entry to the
 * caller's map, keyed by that name. setValue picks the field through a switch on
 * ReminderType.ordinalOf(dataType).
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import app.reminder.ReminderType;

import java.util.HashMap;

final public class CustomAttribute {
    public String stringValue;
    public float floatValue;
    public int intValue;
    public boolean booleanValue;
    public int colorValue;
    final public int dataType;
    /**
     * Set only by the four-argument constructor, so a copy made with the two-argument constructor
     * always reports false.
     */
    public boolean hasValue = false;

    public CustomAttribute(CustomAttribute source, Object value) {
        // The copy takes the source's data type but only the new value; none of the source's
        // stored value fields carry over.
        this.dataType = source.dataType;
        setValue(value);
    }

    public CustomAttribute(String name, int attributeType, Object value, boolean hasValue) {
        this.dataType = attributeType;
        this.hasValue = hasValue;
        setValue(value);
    }

    static public void parseAttributes(Context context, final XmlResourceParser parser
            , HashMap<String, CustomAttribute> map) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleable.customAttributeAttrs);
        int attrs = a.getIndexCount();
        int attributeType = 0;
        String name = null;
        Object value = null;
        boolean hasValue = false;
        for (int i = 0; i < attrs; i++) {
            int attr = a.getIndex(i);
            // Index 0 gives the name with its first letter upper-cased, so "textSize" becomes
            // "TextSize". Index 10 gives the name unchanged and sets hasValue.
            if (attr == 0) {
                name = a.getString(attr);
                if(name != null
                        && name.length() > 0) name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            }
            else if (attr == 10) {
                name = a.getString(attr);
                hasValue = true;
            }
            else if (attr == 1) {
                value = a.getBoolean(attr, false);
                attributeType = 6;
            }
            else if (attr == 3) {
                value = a.getColor(attr, 0);
                attributeType = 3;
            }
            else if (attr == 2) {
                value = a.getColor(attr, 0);
                attributeType = 4;
            }
            else if (attr == 7) {
                // Index 7 stores the dimension after applyDimension with the dip unit, while index
                // 4 keeps the plain getDimension result. Both use type code 7.
                value = a.getDimension(attr, 0);
                value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        (Float) value, context.getResources().getDisplayMetrics());
                attributeType = 7;
            }
            else if (attr == 4) {
                value = a.getDimension(attr, 0);
                attributeType = 7;
            }
            else if (attr == 5) {
                // NaN here and -1 below are the fallbacks returned when the attribute has no
                // value.
                value = a.getFloat(attr, Float.NaN);
                attributeType = 2;
            }
            else if (attr == 6) {
                value = a.getInteger(attr, -1);
                attributeType = 1;
            }
            else if (attr == 9) {
                value = a.getString(attr);
                attributeType = 5;
            }
            else if (attr == 8) {
                // A resource id is tried first. On -1 the raw integer is read instead, which can
                // also come back as -1.
                value = a.getResourceId(attr, -1);
                if ((Integer) value == -1) value = a.getInt(attr, -1);
                attributeType = 8;
            }
        }
        // An element with no name or no value adds nothing, and a name already in the map is
        // overwritten.
        if (name != null && value != null) map.put(name, new CustomAttribute(name, attributeType, value, hasValue));
        a.recycle();
    }

    private void setValue(Object value) {
        // Each case casts the Object, so a value of another class throws ClassCastException. A
        // null for the numeric or boolean cases throws NullPointerException on unboxing.
        switch (ReminderType.ordinalOf(dataType)) {
            case 0:
            case 7: intValue = (int) value; break;
            case 1:
            case 6: floatValue = (float) value; break;
            case 2:
            case 3: colorValue = (int) value; break;
            case 4: stringValue = (String) value; break;
            case 5: booleanValue = (boolean) value; break;
            // Other ordinals store nothing, leaving every value field at its default.
            default: break;
        }
    }
}

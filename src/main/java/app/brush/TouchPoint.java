/*
 * Mutable point holding position, time and pressure; instances are overwritten in place through
 * set and copyFrom and give distances and speeds to other points.
 */
package app.brush;

/**
 * This is a wrapper class to store touch (or non-actual) point
 */
public class TouchPoint {

    public float pressure;
    public long time;
    public float x;
    public float y;


    public float distanceToXY(float _x, float _y)
    {
        final float dx = _x - x;
        final float dy = _y - y;

        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    public float distanceTo(TouchPoint p)
    {
        if (p == null) return 0f;
        final float dx = p.x - x;
        final float dy = p.y - y;

        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    public void setWithPressure(float x_, float y_, float pressure_, long time_) {
        x     = x_;
        y     = y_;
        time  = time_;
        pressure = pressure_;
    }

    public void set(float x_, float y_, long time_) {
        x     = x_;
        y     = y_;
        time  = time_;

        // set clears pressure, while copyFrom keeps it.
        pressure = 0f;
    }


    public float speedTo(TouchPoint p)
    {
        if (p == null || time == p.time)
            return 0f;

        // Speed is distance over half the time difference: 10 units over a gap of 20 gives 1.
        // Equal times or a null point return 0, avoiding division by zero.
        return distanceTo(p) / ((time - p.time) * 0.5f);
    }

    public void copyFrom(TouchPoint p) {
        setWithPressure(p.x, p.y, p.pressure, p.time);
    }

    @Override
    public String  toString() {
        return x + "-" + y + "-" + time / 1000f;
    }

}

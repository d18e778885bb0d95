/*
 * Wraps one GRObject as a node of a singly linked list chained through next. It paints that
 * object's handles into an Outline, using the paint info that the view's first painter holds for
 * the object.
 */
package com.f1j.ss;

import com.f1j.paint.Outline;
import com.f1j.paint.Rect;
import com.f1j.util.Obj;

class ObjectNode extends Obj
{
    GRObject   object;
    ObjectNode next;

    ObjectNode(GRObject object)
    {
        this.object = object;
    }

    ObjectNode copyNode()
    {
        return new ObjectNode(object);
    }

    void paintTo(View view, Outline painter)
    {
        // The bounds are zeroed first, so the outline stays empty when there is no view, no paint
        // info or no controller.
        painter.setBounds(0, 0, 0, 0);

        if (view != null)
        {
            ObjectPaintInfo info = view.getPainter(0).getPaintInfo(this.object);

            if (info != null && view.getController() != null)
            {
                object.paintHandles((Controller) view.getController(), painter,
                         info.getWidth(), info.getHeight());
                painter.moveTo(((Rect) info.position).x, ((Rect) info.position).y);
                painter.setTransform(info.getTransform());
            }
        }
    }
}

// Stand-in for the ItemAdapter of the app's unpublished common widget library (created, never attached).
package common.widget.adapter;

public class ItemAdapter {
    public ItemAdapter() {
    }
}

/*
 * Stand-in for the tag view library, which no registry here serves: the click listener that
 * TagContainerLayout calls.
 */
package co.lujun.androidtagview;

public class TagView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}

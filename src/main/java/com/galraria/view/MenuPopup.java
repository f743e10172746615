package com.galraria.view;

/**
 * Menu entries: each carries a value and tells its listener when it is chosen.
 */
public final class MenuPopup {

    public static class MenuEntry {
        private Object value;
        private MenuEntryListener listener;

        public interface MenuEntryListener {
            void onMenuEntrySelected(MenuEntry entry);
        }

        public final Object getValue() {
            return value;
        }

        public final void setTag(Object value) {
            this.value = value;
        }

        public final void setOnActionListener(MenuEntryListener listener) {
            this.listener = listener;
        }

        final void select() {
            if (listener != null) {
                listener.onMenuEntrySelected(this);
            }
        }
    }
}

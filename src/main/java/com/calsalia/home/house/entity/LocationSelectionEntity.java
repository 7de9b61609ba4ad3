/*
 * Models location filter choices as a tree for an expandable list: ConditionBean groups hold
 * SecondLevelBean areas, which may hold ThirdLevelBean sub-areas. Each node reports a fixed item
 * type so the adapter can pick a layout for it, and the two expandable levels also report their
 * depth. Second and third level nodes carry an id, coordinates as text and a mutable sld flag. The
 * expandable base class keeps its own child list, separate from second_level and third_level, so
 * children show on expansion only after they are added with addSubItem.
 */
package com.calsalia.home.house.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 位置筛选（getHomesLocation）：三级可展开列表，第 0、1、2 级分别对应 ConditionBean、SecondLevelBean、ThirdLevelBean。
 * sld 只在本地标记已选项。
 */
public class LocationSelectionEntity {
    private List<ConditionBean> condition;

    public List<ConditionBean> getCondition() {
        return condition;
    }

    /**
     * Top group; it expands into SecondLevelBean items but carries no id or coordinates of its
     * own.
     */
    public static class ConditionBean extends AbstractExpandableItem<ConditionBean.SecondLevelBean> implements MultiItemEntity {
        private String name;
        private List<SecondLevelBean> second_level;

        public String getName() {
            return name;
        }

        public List<SecondLevelBean> getSecond_level() {
            return second_level;
        }

        @Override
        public int getItemType() {
            // Type 0 marks a top-level group; the adapter maps each item type to a layout, so
            // these values must match the types it registers.
            return 0;
        }

        @Override
        public int getLevel() {
            // Depth 0 is the root of the tree and must stay below the second level's 1 so the
            // nesting order holds.
            return 0;
        }

        /**
         * Middle node: it is a child of ConditionBean and a parent of ThirdLevelBean, so it
         * supplies both an item type and a level.
         */
        public static class SecondLevelBean extends AbstractExpandableItem<SecondLevelBean.ThirdLevelBean> implements MultiItemEntity {
            private String id;
            private String name;
            private String longi;
            private String lati;
            private boolean sld;
            private List<ThirdLevelBean> third_level;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLongi() {
                return longi;
            }

            public String getLati() {
                return lati;
            }

            public boolean isSld() {
                return sld;
            }

            /**
             * Nothing here clears the flag on other nodes, so a caller that wants a single choice
             * must reset the rest itself.
             */
            public void setSld(boolean sld) {
                this.sld = sld;
            }

            public List<ThirdLevelBean> getThird_level() {
                return third_level;
            }

            @Override
            public int getItemType() {
                // Type 1 gives areas their own layout, distinct from groups and leaves.
                return 1;
            }

            @Override
            public int getLevel() {
                return 1;
            }

            /**
             * Leaf node: it implements only MultiItemEntity, so it has no children and no level.
             */
            public static class ThirdLevelBean implements MultiItemEntity {
                private String id;
                private String name;
                private String longi;
                private String lati;
                private boolean sld;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getLongi() {
                    return longi;
                }

                public String getLati() {
                    return lati;
                }

                public boolean isSld() {
                    return sld;
                }

                public void setSld(boolean sld) {
                    this.sld = sld;
                }

                @Override
                public int getItemType() {
                    // Type 2 lets the adapter draw leaves with their own layout.
                    return 2;
                }
            }
        }
    }
}

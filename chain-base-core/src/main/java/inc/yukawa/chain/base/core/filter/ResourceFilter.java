/*
 * Holds the criteria for listing resource files and folders: three flags, an optional depth limit,
 * a path, a destination and three name lists. The flags start as groupFolders true, includeFolders
 * false and includeFiles true. Each add method creates its list on first use, so a list stays null
 * until something is added or set. A setter stores the caller's list object itself, so later adds
 * go into that same list.
 */
package inc.yukawa.chain.base.core.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 資源檔案.
 */
public class ResourceFilter extends BaseFilter implements Serializable {

    // <editor-fold defaultstate="collapsed" desc="Variables">

    /**
     * 目錄分組.
     */
    private boolean groupFolders = true;
    /**
     * 包含目錄.
     */
    private boolean includeFolders = false;
    /**
     * 包含檔案.
     */
    private boolean includeFiles = true;
    /**
     * 目錄深度.
     */
    private Integer maxDepth;
    /**
     * 目錄.
     */
    private String path;
    /**
     * 目標目錄.
     */
    private String destination;
    /**
     * 目錄名稱.
     */
    private List<String> folderNames;
    /**
     * 檔案.
     */
    private List<String> fileNames;
    /**
     * 副檔名.
     */
    private List<String> extensions;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Utility Methods">

    @Override
    public String toString() {
        // Builds the whole text here instead of through BaseFilter's toStringFields. Destination
        // is not part of the output, and a list that was never filled prints as null.
        return "ResourceFilter{" +
                "groupFolders=" + groupFolders +
                ", includeFolders=" + includeFolders +
                ", includeFiles=" + includeFiles +
                ", maxDepth=" + maxDepth +
                ", path=" + path +
                ", folderNames=" + folderNames +
                ", fileNames=" + fileNames +
                ", extensions=" + extensions +
                '}';
    }

    // </editor-fold>

    /**
     * 目錄名稱.
     *
     * @param name 目錄名稱
     * @return 是否成功
     */
    public boolean addFolderName(final String name) {
        // Creating the list lazily lets a filter with no folder names keep folderNames null. After
        // setFolderNames, adds go into the list that was passed in.
        if (this.folderNames == null) {
            this.folderNames = new ArrayList<>();
        }
        // The result is whatever the list's add returns, which is true for the ArrayList created
        // above.
        return folderNames.add(name);
    }

    /**
     * 檔名.
     *
     * @param name 檔名
     * @return 是否成功
     */
    public boolean addFileName(final String name) {
        // Same lazy creation as for folder names, so fileNames stays null until the first add or
        // set.
        if (this.fileNames == null) {
            this.fileNames = new ArrayList<>();
        }
        return fileNames.add(name);
    }

    /**
     * 副檔名.
     *
     * @param name 副檔名
     * @return 是否成功
     */
    public boolean addExtension(final String name) {
        // Same lazy creation, applied to the extension list.
        if (this.extensions == null) {
            this.extensions = new ArrayList<>();
        }
        return extensions.add(name);
    }

    public boolean isIncludeFolders() {
        return includeFolders;
    }

    public void setIncludeFolders(final boolean includeFolders) {
        this.includeFolders = includeFolders;
    }

    public boolean isGroupFolders() {
        return groupFolders;
    }

    public void setGroupFolders(final boolean groupFolders) {
        this.groupFolders = groupFolders;
    }

    public boolean isIncludeFiles() {
        return includeFiles;
    }

    public void setIncludeFiles(final boolean includeFiles) {
        this.includeFiles = includeFiles;
    }

    /**
     * Returns null when no depth was set, since the field has no default.
     */
    public Integer getMaxDepth() {
        return maxDepth;
    }

    public void setMaxDepth(final Integer maxDepth) {
        this.maxDepth = maxDepth;
    }

    public String getPath() {
        return path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    /**
     * Returns the stored list itself, not a copy, or null before any add or set.
     */
    public List<String> getFolderNames() {
        return folderNames;
    }

    public void setFolderNames(final List<String> folderNames) {
        this.folderNames = folderNames;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(final String destination) {
        this.destination = destination;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(final List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getExtensions() {
        return extensions;
    }

    public void setExtensions(final List<String> extensions) {
        this.extensions = extensions;
    }
}

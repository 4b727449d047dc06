/*
 * Two kinds of file-system entry: a plain file or a directory.
 */
package inc.yukawa.chain.base.core.domain.file;

public enum FileType {
    FILE, DIRECTORY;
}

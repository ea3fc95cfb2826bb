package pl.obsalix.iwamobilesdk.traffic

/**
 * What a page view shows, sent by name as Object_Type.
 */
enum class ObjectType { ARTICLE, GALLERY, VIDEO, OTHER }

/*
 * Wraps one avatar's id as a string, and holds nothing else.
 */
package notrack.ai.data.avatars

class AvatarItem(val id: String)
